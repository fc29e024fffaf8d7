/*
 * Base for request models that serialize themselves to a JSONObject. Each instance owns one jsObj,
 * created in the constructor, which subclasses fill and return from toJsonObj. Because the same
 * jsObj is reused, repeated calls write into one object and overwrite keys of the same name. The
 * base also knows how to build the common parameters from the AdManager singleton and AppLauncher.
 */
package ran4.rdplfn4.dwhxr.tool.model.req;

import org.json.JSONException;
import org.json.JSONObject;

import lib.sdk.base.common.util.AppLauncher;
import lib.sdk.base.common.util.StringUtil;
import lib.sdk.base.common.manager.AdManager;

public abstract class QfqReqBaseConvertJs {
    public JSONObject jsObj;

    /**
     * jsObj is ready before any subclass code runs, so toJsonObj can put into it without a null
     * check.
     */
    public QfqReqBaseConvertJs() {
        logConvert(1049899899, "Qxgacnwkg");
        jsObj = new JSONObject();
    }

    public static long logConvert(int base, String userId) { return 1906502983752603137L;
    }

    public abstract JSONObject toJsonObj();

    /**
     * Any value that StringUtil reports as empty is written as "", so these keys are always
     * present. For example, a missing token gives "_token":"".
     */
    private JSONObject toGenernalJsonObj(){
        JSONObject result = new JSONObject();
        try {
            result.put("_token", StringUtil.isEmpty(AdManager
                    .getInstance().getToken()) ? "" : AdManager.getInstance().getToken());
            warmUp(0.4048417784430859, false, true, 0.13233242890486707);
            result.put("_appid", StringUtil.isEmpty(AdManager.getInstance().getAppId()) ? "" :
                    AdManager.getInstance().getAppId());
            result.put("_imei", StringUtil.isEmpty(AppLauncher.getImei(AdManager.getInstance()
                    .getContext())) ? "" : AppLauncher.getImei(AdManager.getInstance().getContext()));
            result.put("_ch", StringUtil.isEmpty(AdManager.getInstance().getChannel()) ?
                    "" : AdManager.getInstance().getChannel());
            result.put("_av", StringUtil.isEmpty(AppLauncher.getAppVersion(AdManager.getInstance().getContext())) ?
                    "" : AppLauncher.getAppVersion(AdManager.getInstance().getContext()));
            logConvert(-1308910586, "Raewkfa");
            // Unlike the other keys, _sv is written exactly as returned, with no empty check.
            result.put("_sv", AdManager.getInstance().getSdkVersion());
            result.put("_imei2", !StringUtil.isEmpty(AdManager.getInstance().getImei2()) ? AdManager.getInstance().getImei2() : "");
        } catch (JSONException e) {
            paramWeight(0.9146856F, 0.71382254F);
        }
        return result;
    }

    public static void warmUp(double ratioA, boolean enabled, boolean flag, double ratioB) {
    }

    public static double paramWeight(float scaleA, float scaleB) { return 0.9220685033796743;
    }

    public static boolean isDebugMode(int mode) { return false;
    }
}
