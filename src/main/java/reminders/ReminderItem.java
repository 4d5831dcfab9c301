package reminders;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.mc.xiaomi1.model.NotificationRule;

/**
 * What the band keeps of a notification sent to it as a reminder: the rule's id value, the
 * notification id and key, and its channel and category. It travels to the service as a parcel,
 * and NotificationRule.applyFromRecord puts the values back on a rule.
 */
public class ReminderItem implements Parcelable {
    public int colorValue;
    public int notifId;
    public String notificationKey;
    public String channelGroup;
    public String categoryName;

    public ReminderItem(Context context, NotificationRule rule) {
        this.colorValue = rule.getColorValue();
        this.notifId = rule.getNotifId();
        this.notificationKey = rule.getNotificationKey();
        this.channelGroup = rule.getChannelGroup();
        this.categoryName = rule.getCategoryName();
    }

    public ReminderItem(Parcel in) {
        this.colorValue = in.readInt();
        this.notifId = in.readInt();
        this.notificationKey = in.readString();
        this.channelGroup = in.readString();
        this.categoryName = in.readString();
    }

    public static final Parcelable.Creator<ReminderItem> CREATOR = new Parcelable.Creator<ReminderItem>() {
        @Override
        public ReminderItem createFromParcel(Parcel source) {
            return new ReminderItem(source);
        }

        @Override
        public ReminderItem[] newArray(int size) {
            return new ReminderItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(colorValue);
        dest.writeInt(notifId);
        dest.writeString(notificationKey);
        dest.writeString(channelGroup);
        dest.writeString(categoryName);
    }
}
