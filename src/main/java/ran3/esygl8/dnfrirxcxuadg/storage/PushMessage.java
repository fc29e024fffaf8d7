/*
 * Carries a five-string push payload that can travel through Parcel, for example inside Intents
 * and Bundles; the Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them.
 */
package ran3.esygl8.dnfrirxcxuadg.storage;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances.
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
    };
    public String action;
    public String title;
    public String content;
    public String item0;
    public String item1;

    public PushMessage() {
    }

    /**
     * Reads must follow writeToParcel's order: action, title, content, item0, item1. Swapping two
     * lines silently swaps their values.
     */
    public PushMessage(Parcel in) {
        this.action = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.item0 = in.readString();
        this.item1 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.item0);
        dest.writeString(this.item1);
    }
}
