package app.watchapp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app installed on the watch, as the list of installed apps is broadcast: its app id and its
 * package name.
 */
public class WatchApp implements Parcelable {

    public String appId;

    public String packageName;

    public WatchApp(String appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.packageName);
    }

    /**
     * Must mirror writeToParcel order: app id, package name.
     */
    public WatchApp(Parcel in) {
        this.appId = in.readString();
        this.packageName = in.readString();
    }

    public static final Creator<WatchApp> CREATOR = new Creator<WatchApp>() {
        @Override
        public WatchApp createFromParcel(Parcel source) {
            return new WatchApp(source);
        }

        @Override
        public WatchApp[] newArray(int size) {
            return new WatchApp[size];
        }
    };
}
