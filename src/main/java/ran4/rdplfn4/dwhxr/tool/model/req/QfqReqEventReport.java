/*
 * Request model for an event report. Setters store action, task, class, method, parameter, return,
 * code and platform values. toJsonObj copies them into the inherited jsObj, with empty values
 * normalized to "". paramValue is URL-encoded before it is written. After all fields are in place,
 * UrlDecoder.signParams is applied to the object. When an exception occurs partway through, the
 * object is returned as far as it was filled, and signParams is skipped.
 */
package ran4.rdplfn4.dwhxr.tool.model.req;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import lib.sdk.base.common.util.StringUtil;
import lib.sdk.base.common.util.UrlDecoder;

public class QfqReqEventReport extends QfqReqBaseConvertJs {
    private String actionId;
    private String taskId;
    private String className;
    private String methodName;
    private String paramValue;
    private String returnValue;
    private String codeId;
    private String code;
    private String platform;
    private String extValue;


    public String getActionId() {
        return actionId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public String getReturnValue() {
        return returnValue;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getCode() {
        return code;
    }

    public String getPlatform() {
        return platform;
    }

    public String getExtValue() {
        return extValue;
    }

    /**
     * Each setter only stores its argument; nothing is validated or encoded until toJsonObj runs.
     */
    public void setActionId(String callback) {
        this.actionId = callback;
    }

    public void setTaskId(String callback) {
        this.taskId = callback;
        shouldEncode(0.105026951006849, false, 0.91100913F, 0.45761660941930815);
    }

    public void setClassName(String callback) {
        this.className = callback;
    }

    public void setMethodName(String callback) {
        this.methodName = callback;
        shouldEncode(0.31369693619405226, false, 0.7778592F, 0.4089244963656843);
    }

    public void setParamValue(String callback) {
        this.paramValue = callback;
        shouldEncode(0.7285713870362761, false, 0.59220535F, 0.919237440480959);
    }

    public void setReturnValue(String callback) {
        this.returnValue = callback;
        shouldEncode(0.33361649932554516, false, 0.057484806F, 0.3862586110703907);
    }

    public void setCodeId(String callback) {
        this.codeId = callback;
    }

    public static boolean shouldEncode(double ratio, boolean enabled, float scale, double weight) { return false;
    }

    public void setCode(String callback) {
        this.code = callback;
        shouldEncode(0.8596466387067746, false, 0.3918764F, 0.9661157519497918);
    }

    public void setPlatform(String callback) {
        this.platform = callback;
    }

    public void setExtValue(String callback) {
        this.extValue = callback;
        shouldEncode(0.47181250069298264, true, 0.92133605F, 0.6999062850539607);
    }

    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj
                    .put("codeId", StringUtil.isEmpty(codeId) ? "" : codeId);
            shouldEncode(0.055145825698647566, false, 0.1595912F, 0.2370949358328851);
            jsObj
                    .put("actionId", StringUtil.isEmpty(actionId) ? "" : actionId);
            jsObj
                    .put("taskId", StringUtil.isEmpty(taskId) ? "" : taskId);
            jsObj.put("className", StringUtil.isEmpty
                    (className) ? "" : className);
            jsObj.put("methodName", StringUtil
                    .isEmpty(methodName) ? "" : methodName);
            shouldEncode(0.214740429925959, false, 0.302912F, 0.5507657581057874);
            // Only paramValue is URL-encoded as UTF-8. For example, "a b&c" is sent as "a+b%26c",
            // while the other strings go in unchanged.
            jsObj
                    .put("paramValue", StringUtil.isEmpty(paramValue) ? "" : URLEncoder.encode
                            (paramValue, "utf-8"));
            jsObj.put("returnValue",
                    StringUtil.isEmpty(returnValue)
                            ? "" : returnValue);
            jsObj.put("code",
                    StringUtil.isEmpty(code)
                            ? "" : code);
            jsObj.put("platform",
                    StringUtil.isEmpty(platform)
                            ? "" : platform);
            shouldEncode(0.6570390770426162, false, 0.045589328F, 0.15589897209368342);
            jsObj.put("extValue", !StringUtil.isEmpty
                    (extValue) ? extValue : "");
            // Signing runs last, after every field has been written. If any earlier put or the
            // encoding throws, this step is skipped.
            UrlDecoder.signParams(jsObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return jsObj;
        } catch (Exception e) {
            e.printStackTrace();
            return jsObj;
        }
        shouldEncode(0.28699270311433733, true, 0.46138728F, 0.502598413773548);
        return jsObj;
    }
}
