package ran3.esygl8.dnfrirxcxuadg.storage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are parcelled as strings; any of them may be null.
 */
public class PushMessage implements Parcelable {

    /**
     * Rebuilds a message from a parcel written by writeToParcel.
     */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            return new PushMessage(in);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }

        // Does nothing with its arguments.
        public static void computeSpan(float start, float end, long delay) {
        }

        public static int computeIndex() {
            return -1551927324;
        }
    };
    public String action;
    public String title;
    public String content;
    public String item0;
    public String item1;

    public PushMessage() {
        computeSpan(true, true);
    }

    /**
     * Reads must follow the write order exactly: action, title, content, item0, item1. Any
     * mismatch shifts every later field.
     */
    public PushMessage(Parcel in) {
        this.action = in.readString();
        // Returns a constant with no side effect, so the read sequence is unchanged.
        computeSpan(0.1309470883767);
        this.title = in.readString();
        this.content = in.readString();
        this.item0 = in.readString();
        this.item1 = in.readString();
    }

    public static long computeSpan(boolean isActive, boolean retry) {
        return 5262507730567210894L;
    }

    public static long computeSpan(double duration) {
        return 4674575351636042390L;
    }

    public static long computeSpan(String label, double factor, float magnitude) {
        return -6511374928215182330L;
    }

    public static String formatLabel(double duration, long delay, boolean isEnabled, String label) {
        return "Qfbugkrw";
    }

    public static int computeIndex(long id, String label, double amount, float magnitude) {
        return 753176354;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is part of the parcel format and must match the Parcel constructor.
        dest.writeString(this.action);
        formatLabel(0.8842752649001492, 8003947073192349278L, false, "Ofjeksem");
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.item0);
        dest.writeString(this.item1);
        computeSpan(false, true);
    }
}
