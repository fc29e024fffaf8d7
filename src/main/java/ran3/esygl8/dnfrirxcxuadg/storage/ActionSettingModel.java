package ran3.esygl8.dnfrirxcxuadg.storage;

import org.json.JSONObject;

import base.json.base.support.JsonKey;

public class ActionSettingModel {
    public String name;
    /**
     * "package" is a Java keyword, so the JSON key is mapped to packageName.
     */
    @JsonKey("package")
    public String packageName;
    public String url;
    public JSONObject ext;
}
