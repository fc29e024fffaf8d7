/*
 * Sends at most one event report per method name to the server. create(slot, type, info) seeds the
 * ad code, task id and action id from a slot, takes the ad id and platform from the ad info, and
 * records the current uptime. The chainable setters then add the class, method, parameter, return
 * and extra values. report() copies these into a QfqReqEventReport and sends it through
 * RequestManager, but skips any method name already in methodNameList. clone() copies the
 * reporting fields and shares that same list, so a clone and its source suppress each other's
 * repeats.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ran4.rdplfn4.dwhxr.tool.model.req.QfqReqEventReport;

import support.core.core.core.request.RequestManager;
import support.core.core.core.util.StringUtils;
import support.core.core.core.http.core.HttpClient;

public class QfqEventReporter {

    private String taskId;

    private String actionId;

    // advertising code
    private String code;

    // advertising platform id
    private String platform;

    // 广告唯一id
    private String codeId;

    private int type;

    private String className;

    private String methodName;

    private String paramValue;

    // 创建时的开机时长(uptimeMillis)
    private long beginTime;

    private String returnValue;

    private String extValue;

    // 已经上报过的方法 用来去重
    private List<String> methodNameList;

    /**
     * Starts with its own empty list. methodList can swap in a list shared with other reporters.
     */
    private QfqEventReporter() {
        this.methodNameList = new ArrayList();
    }

    /**
     * type and beginTime are set only by this factory. If info is null, codeId and platform stay
     * null. beginTime comes from SystemClock.uptimeMillis, so subtracting it from a later uptime
     * gives the time elapsed since creation.
     */
    public static QfqEventReporter create(QfqAdSlot slot, int type, QfqAdInfo info) {
        QfqEventReporter reporter = new QfqEventReporter();
        reporter.actionId = slot.getActionId();
        reporter.taskId = slot.getTaskId();
        reporter.code = slot.getAdCode();
        reporter.type = type;
        reporter.beginTime = SystemClock.uptimeMillis();
        if (info != null) {
            reporter.codeId = info.getAdId();
            reporter.platform = info.getChannel();
        }
        return reporter;
    }

    /**
     * Every field is left unset except the empty method list, so getType and getBeginTime return
     * 0.
     */
    public static QfqEventReporter create() {
        return new QfqEventReporter();
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getType() {
        return type;
    }

    public QfqEventReporter taskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public QfqEventReporter actionId(String actionId) {
        this.actionId = actionId;
        return this;
    }

    public QfqEventReporter code(String adCode) {
        this.code = adCode;
        return this;
    }

    public QfqEventReporter platform(String platform) {
        this.platform = platform;
        return this;
    }

    public QfqEventReporter codeId(String adId) {
        this.codeId = adId;
        return this;
    }

    public QfqEventReporter className(String className) {
        this.className = className;
        return this;
    }

    public QfqEventReporter methodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public QfqEventReporter paramValue(String paramValue) {
        this.paramValue = paramValue;
        return this;
    }

    public QfqEventReporter returnValue(String returnValue) {
        this.returnValue = returnValue;
        return this;
    }

    public QfqEventReporter extValue(String extValue) {
        this.extValue = extValue;
        return this;
    }

    /**
     * Keeps the passed list by reference. Reporters holding the same list skip any name that one
     * of them already reported.
     */
    public QfqEventReporter methodList(List methodNameList) {
        this.methodNameList = methodNameList;
        return this;
    }

    /**
     * type and beginTime are not copied, so the clone's getType and getBeginTime return 0.
     */
    @Override
    public QfqEventReporter clone() {
        return QfqEventReporter.create()
                .codeId(codeId)
                .actionId(actionId)
                .taskId(taskId)
                .className(className)
                .methodName(methodName)
                .paramValue(paramValue)
                .returnValue(returnValue)
                .code(code)
                .platform(platform)
                .extValue(extValue)
                .methodList(methodNameList);
    }

    public void report() {
        try {
            // The duplicate check uses equals on methodName. The name is recorded before sending,
            // so a send that fails still blocks a later report with the same name. A null
            // methodName counts as well: the first report goes out and later ones are skipped.
            if (methodNameList.contains(methodName)) {
                return;
            }
            methodNameList.add(methodName);
            QfqReqEventReport req = new QfqReqEventReport();
            req.setCodeId(codeId);
            req.setActionId(actionId);
            req.setTaskId(taskId);
            req.setClassName(className);
            req.setMethodName(methodName);
            // A paramValue that StringUtils.isEmpty accepts is sent as an empty string. Every
            // other field is passed as it is, null included.
            req.setParamValue(StringUtils.isEmpty(paramValue) ? "" : paramValue);
            req.setReturnValue(returnValue);
            req.setCode(code);
            req.setPlatform(platform);
            req.setExtValue(extValue);
            // The success callback does nothing and no error listener is given, so the server's
            // reply is not used.
            RequestManager.getInstance().send(req, new HttpClient.SuccessListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                }
            }, null);
        } catch (Exception ex) {
            // Any Exception raised while building or sending is printed and swallowed, so report()
            // does not throw one to its caller.
            ex.printStackTrace();
        }
    }
}
