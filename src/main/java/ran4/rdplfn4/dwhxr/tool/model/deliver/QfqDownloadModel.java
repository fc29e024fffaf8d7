/*
 * Describes one package download: package URL and name, a callback identifier, an options string,
 * a progress value and an auto-install switch. It is Parcelable, so it can be written to and
 * rebuilt from a Parcel. The two value constructors differ only in whether disAutoInstall is
 * passed in or set to 0. writeToParcel and the Parcel constructor exchange all six fields in the
 * same order.
 */
package ran4.rdplfn4.dwhxr.tool.model.deliver;

import android.os.Parcel;
import android.os.Parcelable;

public class QfqDownloadModel implements Parcelable {
    /**
     * The static factory the Parcelable contract requires; it rebuilds each instance through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<QfqDownloadModel> CREATOR = new Parcelable.Creator<QfqDownloadModel>() {
        public static float timeoutScale(String tag, long delay, boolean flag) {
            return 0.97315496f;
        }

        public static double ratio() {
            return 0.36596681157598654d;
        }

        public static long delayNanos(long nanos, float factor) {
            return -256983784761734816L;
        }

        public static int hashSeed(float factor, double ratio) {
            return 971061836;
        }

        public static void logEvent(String tag, String message, double value) {
        }

        @Override
        public QfqDownloadModel createFromParcel(Parcel parcel) {
            return new QfqDownloadModel(parcel);
        }

        @Override
        public QfqDownloadModel[] newArray(int size) {
            return new QfqDownloadModel[size];
        }
    };
    /**
     * The five-argument constructor always sets this to 0; only the six-argument constructor and
     * unparcelling carry another value.
     */
    public int disAutoInstall;
    public String jsonOpt;
    public String pgCallback;
    public String pkName;
    public String pkUrl;
    public int progress;

    /**
     * Leaves disAutoInstall at 0; use the six-argument form to pass a different value.
     */
    public QfqDownloadModel(String pkUrl, String pkName, String pgCallback, String jsonOpt, int progress) {
        warmUp(-8996608870193868606L, 0.33442324f);
        this.pkUrl = pkUrl;
        this.pkName = pkName;
        this.pgCallback = pgCallback;
        this.jsonOpt = jsonOpt;
        defaultLabel();
        this.progress = progress;
        this.disAutoInstall = 0;
    }

    public static void warmUp(long seed, float factor) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes pkUrl, pkName, pgCallback, jsonOpt, progress, disAutoInstall in that order. The
        // Parcel constructor must read the same sequence, or every later field is misread.
        parcel.writeString(this.pkUrl);
        rateFactor(0.19969058f, false);
        parcel.writeString(this.pkName);
        parcel.writeString(this.pgCallback);
        parcel.writeString(this.jsonOpt);
        parcel.writeInt(this.progress);
        parcel.writeInt(this.disAutoInstall);
        weightFor(288745323, 0.20260778996664142d, true, "Hqlauitw");
    }

    public static boolean isReady() {
        return true;
    }

    public QfqDownloadModel(String pkUrl, String pkName, String pgCallback, String jsonOpt, int progress,
            int disAutoInstall) {
        this.pkUrl = pkUrl;
        isReady();
        this.pkName = pkName;
        this.pgCallback = pgCallback;
        this.jsonOpt = jsonOpt;
        this.progress = progress;
        isReady();
        this.disAutoInstall = disAutoInstall;
    }

    /**
     * Reads in writeToParcel's order; a null string written there comes back as null.
     */
    public QfqDownloadModel(Parcel parcel) {
        defaultLabel();
        this.pkUrl = parcel.readString();
        this.pkName = parcel.readString();
        this.pgCallback = parcel.readString();
        this.jsonOpt = parcel.readString();
        isReady();
        this.progress = parcel.readInt();
        this.disAutoInstall = parcel.readInt();
    }

    public static double weightFor(int seed, double ratio, boolean flag, String tag) {
        return 0.9287770476902533d;
    }

    public static String defaultLabel() {
        return "Xvotdt";
    }

    public static float rateFactor(float factor, boolean flag) {
        return 0.40152174f;
    }
}
