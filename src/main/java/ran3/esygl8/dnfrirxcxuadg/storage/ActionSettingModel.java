/*
 * Holds a name, a package, a url and JSON extras; Gson maps the JSON key "package", which is a
 * Java keyword, to packageName.
 */
package ran3.esygl8.dnfrirxcxuadg.storage;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ActionSettingModel {
    public String name;
    @SerializedName("package")
    public String packageName;
    public String url;
    public JSONObject ext;
}
