/*
 * Feeds hand-written server JSON into the pop-window, pull-video dialog and app-update models and
 * checks the fields each one reads. The tests also pin down how a second parse merges into an
 * object that already holds data. They show that an update envelope with an empty model means no
 * update, and that an envelope with no ext object fails partway through.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.json.JSONObject;
import org.junit.Test;

import ran4.rdplfn4.dwhxr.tool.inner.entities.QfqAppUpdateInfo;
import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqPopWindowModel;
import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqPullVideoDialog2Model;
import ran4.rdplfn4.dwhxr.tool.model.deliver.QfqPullVideoDialogModel;

/** The JSON the dialogs and the update check read from the server. */
public class ServerModelParsingTest {

    @Test
    public void popWindowReadsItsButtonBlocksAndReplacesEachBlockWhole() throws Exception {
        QfqPopWindowModel model = new QfqPopWindowModel();
        model.jsonToObject(new JSONObject("{\"title\":\"t\",\"rewardCount\":5,\"adCode\":\"pop\",\"adType\":2,"
                + "\"topButtonInfo\":{\"text\":\"double\",\"multipleCount\":2,\"isVideo\":1,\"data\":\"d\"},"
                + "\"closeButton\":{\"visible\":1,\"time\":3,\"data\":\"close\"},"
                + "\"bottomButtonInfo\":{\"text\":\"b\",\"hasTimer\":1,\"time\":4}}"));
        assertEquals("t", model.title);
        // A numeric rewardCount is kept as the string "5".
        assertEquals("5", model.rewardCount);
        assertEquals(2, model.adType);
        assertEquals("double", model.topButtonInfo.text);
        assertEquals(2, model.topButtonInfo.multipleCount);
        assertEquals(1, model.topButtonInfo.isVideo);
        assertEquals(3, model.closeButton.time);
        assertEquals(4, model.bottomButtonInfo.time);

        // a new block replaces the old one whole; a value that is not an object keeps it
        model.jsonToObject(new JSONObject("{\"topButtonInfo\":{\"text\":\"x\"},\"closeButton\":7}"));
        assertEquals("x", model.topButtonInfo.text);
        // Because the new block replaces the old one, keys it lacks fall back to defaults:
        // multipleCount becomes 0 and data becomes null.
        assertEquals(0, model.topButtonInfo.multipleCount);
        assertNull(model.topButtonInfo.data);
        assertEquals("close", model.closeButton.data);
        // Top-level keys missing from the second JSON, such as title, also keep their earlier
        // values.
        assertEquals("t", model.title);
    }

    @Test
    public void pullVideoDialogsReadTheirBlocks() throws Exception {
        QfqPullVideoDialogModel first = new QfqPullVideoDialogModel();
        first.jsonToObject(new JSONObject("{\"accountInfo\":{\"visible\":\"1\",\"accountDesc\":\"a\"},"
                + "\"adConfig\":{\"time\":3,\"adCode\":\"v\",\"adType\":1},"
                + "\"textInfo\":{\"preDesc\":\"+\",\"number\":88,\"unit\":\"coin\"},\"icon\":{\"iconUrl\":\"u\"}}"));
        // The string "1" for visible is read as the int 1.
        assertEquals(1, first.accountInfo.visible);
        assertEquals("v", first.adConfig.adCode);
        assertEquals(88, first.textInfo.number);
        assertEquals("coin", first.textInfo.unit);
        assertEquals("u", first.icon.iconUrl);

        QfqPullVideoDialog2Model second = new QfqPullVideoDialog2Model();
        second.jsonToObject(new JSONObject("{\"text1\":\"one\",\"text2\":\"two\",\"adConfig\":{\"time\":2}}"));
        assertEquals("one", second.text1);
        assertEquals("two", second.text2);
        assertEquals(2, second.adConfig.time);
        // A block with only some keys leaves the rest at their defaults, and a block that is
        // absent, like icon here, stays null.
        assertNull(second.adConfig.adCode);
        assertNull(second.icon);
    }

    @Test
    public void updateInfoReadsTheEnvelopeAndAnEmptyModelMeansNoUpdate() throws Exception {
        String ext = "\"ext\":{\"ts\":\"1\",\"token\":\"tk\",\"coin\":12}";
        // jsonObjToJavaBean returns a general type, so the result is cast back to
        // QfqAppUpdateInfo.
        QfqAppUpdateInfo info = (QfqAppUpdateInfo) new QfqAppUpdateInfo().jsonObjToJavaBean(new JSONObject(
                "{\"status\":0,\"msg\":\"ok\"," + ext + ",\"model\":{\"must\":1,\"version\":\"2.0\",\"apk\":\"a.apk\"}}"));
        assertEquals(0, info.getStatus());
        assertEquals("ok", info.getMsg());
        assertEquals("tk", info.getExt().getToken());
        assertEquals(12, info.getExt().getCoin());
        assertEquals(1, info.getModel().getMust());
        assertEquals("2.0", info.getModel().getVersion());
        assertEquals("a.apk", info.getModel().getApk());

        info.jsonObjToJavaBean(new JSONObject("{\"status\":0," + ext + ",\"model\":{}}"));
        // An empty model object gives a null model, which is how "no update" is told apart from an
        // update.
        assertNull(info.getModel());
    }

    @Test
    public void theEnvelopeNeedsItsExtObject() throws Exception {
        QfqAppUpdateInfo info = new QfqAppUpdateInfo();
        assertThrows(NullPointerException.class,
                () -> info.commonJsonObjToJavaBean(new JSONObject("{\"status\":3,\"msg\":\"bad\"}")));
        // Status and msg are set before the NullPointerException from the missing ext, so they
        // keep the values from the failed parse.
        assertEquals(3, info.getStatus());
        assertEquals("bad", info.getMsg());
    }
}
