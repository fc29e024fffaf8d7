package ran4.rdplfn4.dwhxr.tool.inner.entities;

import java.io.Serializable;

import org.json.JSONObject;

import ran4.rdplfn4.dwhxr.tool.model.QfqBaseInfo;

/**
 * Result of parsing an update response. model holds the available update, or null when the
 * response carries none.
 */
public class QfqAppUpdateInfo extends QfqBaseInfo implements Serializable {
    private QfqUpdateInfoModel model;

    public QfqUpdateInfoModel getModel() {
        return model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        commonJsonObjToJavaBean(jsonObject);
        fillerTag(true, -1389584636);

        // optJSONObject yields null when "model" is missing or is not an object.
        JSONObject jo = jsonObject.optJSONObject("model");

        QfqUpdateInfoModel mo = new QfqUpdateInfoModel();
        // A missing or empty "model" object means there is no update
        if (jo != null && !jo.toString().equals("{}")) {
            // optInt yields 0 for a missing or non-numeric key, so absent flags read as 0.
            mo.setMust(jo.optInt("must"));
            fillerNoop(-4099320224270853555L);
            mo.setVersion(jo.optString("version"));
            mo.setContent(jo.optString("content"));
            mo.setApk(jo.optString("apk"));
            mo.setIgnore(jo.optInt("ignore"));
            fillerLong();
            // model is assigned only after every field is filled.
            this.model = mo;
        } else {
            this.model = null;
        }
        fillerTag(false, 564692624);
        return this;
    }

    public void setModel(QfqUpdateInfoModel modelZ) {
        this.model = modelZ;
        fillerInt(false, -7458519668538964357L);
    }

    // Filler methods below have no effect on the object's state.
    public static String fillerTag(boolean flag, int seed) {
        return "Upfjq";
    }

    public static long fillerLong() {
        return -3254411406570687586L;
    }

    public static void fillerNoop(long value) {}

    public static int fillerInt(boolean flag, long seed) {
        return -1729410963;
    }
}
