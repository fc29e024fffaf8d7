/*
 * Request model that reports device details: MAC, SDK level, package name, screen size, brand,
 * model, Android ID, OAID and two stored counters. toJsonObj writes them into the inherited jsObj,
 * then applies UrlDecoder.signInfoParams. The OAID is the only value supplied from outside,
 * through setOaid. Everything else is read when the object is serialized.
 */
package ran4.rdplfn4.dwhxr.tool.model.req;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import lib.sdk.base.common.util.AppLauncher;
import lib.sdk.base.common.util.UrlDecoder;
import sense.lib.core.util.PrefsUtil;
import lib.sdk.base.common.util.DensityUtils;
import lib.sdk.base.common.manager.AdManager;

public class QfqReqInfo extends QfqReqBaseConvertJs {
    private String oaid;

    public String getOaid() {
        return oaid;
    }

    /**
     * Stores the OAID, which toJsonObj later sends as is.
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
        buildInfoTag(-499610168, "Xjnfjw", "Etagnge");
    }

    public static String buildInfoTag(int mode, String target, String meaning) { return "Nrylmi";
    }

    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("mac",
                    AppLauncher.getMac(AdManager
                            .getInstance().getContext()));
            buildInfoTag(-2054318444, "Makyn", "Eqxavd");
            jsObj.put("osversion", "" +
                    Build.VERSION.SDK_INT);
            jsObj.put("packagename",
                    AdManager
                            .getInstance().getContext().getPackageName());
            jsObj.put("screenheight", "" + DensityUtils.getScreenHeight
                    (AdManager.getInstance().getContext()));
            jsObj.put("screenwidth", "" + DensityUtils
                    .getScreenWidth(AdManager.getInstance()
                            .getContext()));
            jsObj.put("brand",
                    Build.MANUFACTURER);
            buildInfoTag(-1614801956, "Hcvnxfgka", "Xsxacwone");
            jsObj.put("model", Build.MODEL);
            jsObj
                    .put("androidId", AppLauncher.getAndroidId(AdManager.getInstance()
                            .getContext()));
            // org.json's put removes the key when the value is null, so an unset oaid means the
            // oaid key is absent.
            jsObj.put("oaid", this.oaid);
            // The turn and adTurn counters come from shared preferences and default to 0 when they
            // have never been stored.
            jsObj.put("turn", PrefsUtil.getInt(AdManager
                    .getInstance().getContext(),
                    "qfq_turn",
                    0));
            buildInfoTag(-1694260555, "Tmqoon", "Yqbwj");
            jsObj.put("adTurn", PrefsUtil.getInt(AdManager.getInstance
                            ().getContext(),
                    "qfq_ad_turn", 0));
            // Signing runs only after every key is written. A JSONException earlier returns the
            // object unsigned.
            UrlDecoder.signInfoParams(jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return jsObj;
        }
        buildInfoTag(365502517, "Ycxyf", "Klderbdgu");
        return jsObj;
    }
}
