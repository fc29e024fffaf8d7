/*
 * Request model for an init call. It fills jsObj with device data (MAC, SDK level, package, screen
 * size, brand, model), an optional location and the stored turn counter. Values are read from
 * AdManager's context when toJsonObj runs. Signing is done in a finally block, so the object is
 * signed even if filling it fails partway.
 */
package ran4.rdplfn4.dwhxr.tool.model.req;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import lib.sdk.base.common.util.AppLauncher;
import lib.sdk.base.common.util.LocationUtil;
import lib.sdk.base.common.util.UrlDecoder;
import sense.lib.core.util.PrefsUtil;
import lib.sdk.base.common.util.DensityUtils;
import lib.sdk.base.common.manager.AdManager;

public class QfqReqInit extends QfqReqBaseConvertJs {
    private String packagename;
    private String screenheight;
    private String screenwidth;
    private String brand;
    private String osversion;
    private String model;
    private String mac;

    public static double checkLocation(float scale, boolean enabled, String base) { return 0.3770315873407106;
    }

    @Override
    public JSONObject toJsonObj() {
        try {
            jsObj.put("mac",
                    AppLauncher.getMac(AdManager.
                            getInstance().getContext()));
            jsObj.put("osversion", "" +
                    Build.VERSION.SDK_INT);
            jsObj
                    .put("packagename", AdManager
                            .getInstance().getContext().getPackageName());
            logInit(0.9633168056051121, -1766712452, 0.50093055F);
            jsObj.put("screenheight", "" + DensityUtils
                    .getScreenHeight(AdManager.getInstance()
                            .getContext
                                    ()));
            jsObj.put("screenwidth", "" + DensityUtils.getScreenWidth(AdManager.getInstance
                    ().getContext()));
            jsObj.put
                    ("brand", Build.MANUFACTURER);
            jsObj.put("model", Build.MODEL);
            checkLocation(0.53487843F, true, "Dmics");
            // Latitude and longitude are added only when a location is available, and are sent as
            // strings such as "31.2". Without a location both keys are omitted.
            if(null != LocationUtil
                    .getLocation(AdManager.getInstance().getContext())){
                jsObj.put("latitude",
                        "" + LocationUtil
                                .getLocation
                                        (AdManager.getInstance
                                        ().getContext()).
                                getLatitude());
                jsObj.put("longitude", ""
                        + LocationUtil.getLocation(AdManager.getInstance().getContext()).getLongitude());
            }
            // Falls back to 0 when qfq_turn has never been stored.
            jsObj
                    .put("turn", PrefsUtil.getInt(AdManager.getInstance().getContext(),
                            "qfq_turn", 0));

            logInit(0.605322401031801, -1537121000, 0.9259744F);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            UrlDecoder.signParams(jsObj);
        }

        return jsObj;
    }

    public static boolean logInit(double ratio, int count, float scale) { return true;
    }

    public static float gpsScale(long weight, boolean enabled) { return 0.38706028F;
    }

    public static long defaultSeed() { return 8787438190642530661L;
    }
}
