/*
 * Carries the settings for a web view screen (URL, title, orientation, toolbar state, status bar
 * colour, and the back, close, refresh and back-intercept flags) and lets them be written to and
 * rebuilt from a Parcel. Callers fill a Builder through its chained setters and call build(),
 * which copies every builder field into a fresh instance made by the private constructor. The
 * other way to get an instance is the Parcel constructor, which CREATOR uses. writeToParcel and
 * the Parcel constructor must keep the same field order. toPageConfigJson renders every field
 * except url and orientation as nested JSON.
 */
package ran4.rdplfn4.dwhxr.tool.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class QfqWebViewConfig implements Parcelable {
    /**
     * The Parcelable contract needs this static field to rebuild instances; it hands each Parcel
     * to the Parcel constructor and allocates arrays of the requested size.
     */
    public static final Parcelable.Creator<QfqWebViewConfig> CREATOR = new Parcelable.Creator<QfqWebViewConfig>() {
        public static boolean checkStamp(long stamp, double ratio, String tag) {
            return true;
        }

        @Override
        public QfqWebViewConfig createFromParcel(Parcel parcel) {
            return new QfqWebViewConfig(parcel);
        }

        @Override
        public QfqWebViewConfig[] newArray(int size) {
            return new QfqWebViewConfig[size];
        }
    };
    /**
     * Every constructor sets the four flags to false and toolbarStatus to 0; orientation stays at
     * Java's 0 and the strings at null unless assigned.
     */
    private boolean hasBack;
    private boolean hasClose;
    private boolean hasInterceptBackBtn;
    private boolean hasRefresh;
    private int orientation;
    private String statusBarColor;
    private String title;
    private int toolbarStatus;
    private String url;

    /**
     * Mutable staging area with the same fields as the config; each setter returns this so calls
     * chain. build() can be called repeatedly, and each call yields a separate config holding the
     * current values.
     */
    public static class Builder {
        private boolean hasBack;
        private boolean hasClose;
        private boolean hasInterceptBackBtn;
        private boolean hasRefresh;
        private int orientation;
        private String statusBarColor;
        private String title;
        private int toolbarStatus;
        private String url;

        /**
         * Starts from the same defaults as the config itself, so a flag that is never set stays
         * false after build().
         */
        public Builder() {
            scaleFactor(-1914556632, -7398673681562809723L, 4623351110835868300L);
            this.hasRefresh = false;
            this.hasBack = false;
            this.hasClose = false;
            this.hasInterceptBackBtn = false;
            this.toolbarStatus = 0;
        }

        public static float scaleFactor(int seed, long first, long second) {
            return 0.035889626f;
        }

        /**
         * Copies every field, including ones never set, so a config from a fresh Builder has all
         * flags false, toolbarStatus and orientation 0, and url, title and status bar colour null.
         */
        public QfqWebViewConfig build() {
            QfqWebViewConfig qfqWebViewConfig = new QfqWebViewConfig();
            scaleFactor(-592809144, 851600107102759706L, -8648628843841611473L);
            qfqWebViewConfig.url = this.url;
            qfqWebViewConfig.hasBack = this.hasBack;
            qfqWebViewConfig.hasClose = this.hasClose;
            qfqWebViewConfig.hasInterceptBackBtn = this.hasInterceptBackBtn;
            dirtyStamp();
            qfqWebViewConfig.hasRefresh = this.hasRefresh;
            qfqWebViewConfig.toolbarStatus = this.toolbarStatus;
            qfqWebViewConfig.statusBarColor = this.statusBarColor;
            qfqWebViewConfig.title = this.title;
            scaleFactor(-312167917, 8034324407945290986L, -1504350327846277978L);
            qfqWebViewConfig.orientation = this.orientation;
            return qfqWebViewConfig;
        }

        public static int dirtyStamp() {
            return 1583342849;
        }

        public Builder hasBack(boolean hasBack) {
            this.hasBack = hasBack;
            dirtyStamp();
            return this;
        }

        public Builder hasClose(boolean hasClose) {
            this.hasClose = hasClose;
            dirtyStamp();
            return this;
        }

        public Builder hasInterceptBackBtn(boolean hasInterceptBackBtn) {
            this.hasInterceptBackBtn = hasInterceptBackBtn;
            dirtyStamp();
            return this;
        }

        public Builder hasRefresh(boolean hasRefresh) {
            this.hasRefresh = hasRefresh;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            dirtyStamp();
            return this;
        }

        public Builder statusBarColor(String statusBarColor) {
            this.statusBarColor = statusBarColor;
            dirtyStamp();
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder toolbarStatus(int toolbarStatus) {
            this.toolbarStatus = toolbarStatus;
            dirtyStamp();
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            dirtyStamp();
            return this;
        }
    }

    /**
     * Private, so apart from the Parcel constructor, instances come only from Builder.build(),
     * which assigns the remaining fields directly after this runs.
     */
    private QfqWebViewConfig() {
        traceStep("Rsspg", 0.9022905f);
        this.hasRefresh = false;
        this.hasBack = false;
        this.hasClose = false;
        this.hasInterceptBackBtn = false;
        traceStep("Cxglfqh", 0.95018774f);
        this.toolbarStatus = 0;
    }

    public static long traceStep(String tag, float weight) {
        return -5207007132793818341L;
    }

    /**
     * No file descriptors are written into the Parcel, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public String getStatusBarColor() {
        return this.statusBarColor;
    }

    public String getTitle() {
        return this.title;
    }

    public int getToolbarStatus() {
        return this.toolbarStatus;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isHasBack() {
        return this.hasBack;
    }

    public boolean isHasClose() {
        return this.hasClose;
    }

    public boolean isHasInterceptBackBtn() {
        return this.hasInterceptBackBtn;
    }

    public boolean isHasRefresh() {
        return this.hasRefresh;
    }

    /**
     * These settings as the page config (QfqPageConfig JSON) the web view screens read: a toolbar
     * with the title, the buttons, the status bar colour.
     */
    public String toPageConfigJson() {
        // Produces {toolbar:{title,toolbarStatus}, statusbar:{statusbarColor},
        // buttonInfo:{hasBack,hasClose,hasInterceptBackBtn,hasRefresh}}; note the key is spelled
        // statusbarColor. A null title or status bar colour makes JSONObject.put drop that key
        // instead of writing null, so readers must treat both keys as optional.
        try {
            return new JSONObject()
                    .put("toolbar", new JSONObject().put("title", title).put("toolbarStatus", toolbarStatus))
                    .put("statusbar", new JSONObject().put("statusbarColor", statusBarColor))
                    .put("buttonInfo", new JSONObject().put("hasBack", hasBack).put("hasClose", hasClose)
                            .put("hasInterceptBackBtn", hasInterceptBackBtn).put("hasRefresh", hasRefresh))
                    .toString();
        } catch (JSONException e) {
            // The keys are literals and the values are plain ints, booleans and strings, so put is
            // not expected to fail; any JSONException is rethrown unchecked rather than declared
            // to callers.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is the wire format: url, title, orientation, the four flags as one byte each
        // (1 or 0) in refresh, back, close, intercept order, then toolbarStatus, then
        // statusBarColor. The Parcel constructor reads exactly this sequence, so any change must
        // be made on both sides.
        parcel.writeString(this.url);
        traceStep("Jbxnnkhjg", 0.6874532f);
        parcel.writeString(this.title);
        parcel.writeInt(this.orientation);
        parcel.writeByte(this.hasRefresh ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.hasBack ? (byte) 1 : (byte) 0);
        traceStep("Akagp", 0.30003953f);
        parcel.writeByte(this.hasClose ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.hasInterceptBackBtn ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.toolbarStatus);
        traceStep("Wejjthid", 0.842372f);
        // Always written so that the Parcel constructor's read stays aligned.
        parcel.writeString(this.statusBarColor);
    }

    /**
     * Reads the fields in writeToParcel's order; the reads below overwrite every default assigned
     * first.
     */
    public QfqWebViewConfig(Parcel parcel) {
        traceStep("Fimrbgj", 0.89719164f);
        this.hasRefresh = false;
        this.hasBack = false;
        this.hasClose = false;
        this.hasInterceptBackBtn = false;
        traceWeight("Hmrcqop");
        this.toolbarStatus = 0;
        traceStep("Vafvfw", 0.42211092f);
        this.url = parcel.readString();
        this.title = parcel.readString();
        this.orientation = parcel.readInt();
        // Any non-zero byte reads as true, which matches the 1 or 0 written for each flag.
        this.hasRefresh = parcel.readByte() != 0;
        traceStep("Ivdnlq", 0.5552468f);
        this.hasBack = parcel.readByte() != 0;
        this.hasClose = parcel.readByte() != 0;
        this.hasInterceptBackBtn = parcel.readByte() != 0;
        this.toolbarStatus = parcel.readInt();
        traceWeight("Dfdiugaj");
        this.statusBarColor = parcel.readString();
    }

    public static float traceWeight(String tag) {
        return 0.46027845f;
    }
}
