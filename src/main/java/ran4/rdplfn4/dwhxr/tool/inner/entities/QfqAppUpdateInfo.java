/*
 * Turns an update response into a bean. The shared base fields are filled first. The nested
 * "model" object is then copied into a QfqUpdateInfoModel, or model is set to null when that
 * object is absent or empty.
 */
package ran4.rdplfn4.dwhxr.tool.inner.entities;

import java.io.Serializable;

import org.json.JSONObject;

import ran4.rdplfn4.dwhxr.tool.model.QfqBaseInfo;

public class QfqAppUpdateInfo extends QfqBaseInfo implements Serializable {
    /**
     * Null after any parse that found no usable "model" object, so callers must check it before
     * use.
     */
    private QfqUpdateInfoModel model;

    public QfqUpdateInfoModel getModel() {
        return model;
    }

    @Override
    public QfqBaseInfo jsonObjToJavaBean(JSONObject jsonObject) {
        // Fills the base-class fields from the same JSON before the update-specific part.
        commonJsonObjToJavaBean(jsonObject);

        JSONObject jo = jsonObject.optJSONObject("model");

        QfqUpdateInfoModel mo = new QfqUpdateInfoModel();
        // A missing or empty "model" object means there is no update
        if (jo != null && !jo.toString().equals("{}")) {
            // optInt and optString give 0 and an empty string for missing keys, so a partial
            // object still yields a model.
            mo.setMust(jo.optInt("must"));
            mo.setVersion(jo.optString("version"));
            mo.setContent(jo.optString("content"));
            mo.setApk(jo.optString("apk"));
            mo.setIgnore(jo.optInt("ignore"));
            this.model = mo;
        } else {
            this.model = null;
        }
        // Both branches assign model, so each call replaces whatever an earlier parse left.
        return this;
    }

    public void setModel(QfqUpdateInfoModel model) {
        this.model = model;
    }
}
