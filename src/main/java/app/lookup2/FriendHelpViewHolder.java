/*
 * Binds a card that offers two actions once a context is available. Tapping the notify image opens
 * the friend-help screen through ProfileShareHelper. Tapping the card, through the base class's
 * bindClick, opens CustomNotificationActivity with notifyFriendMode set. The notify-friend
 * configuration is stored with putTransientObject, and only the value that call returns travels in
 * the intent under "customNotification". The static contextFor helpers all return getContext(), so
 * each click reads the holder's context when it happens, not the one captured in bindData.
 */
package app.lookup2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.ProfileShareHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.customNotification.CustomNotificationActivity;

import java.lang.ref.WeakReference;

public class FriendHelpViewHolder extends CardViewHolder {
    public FriendHelpViewHolder(View strikeThroughView, WeakReference<Context> contextRef, HomeCardCallbacks callbacks) {
        super(strikeThroughView, contextRef, callbacks);
    }

    public static Context contextForHelpClick(FriendHelpViewHolder holder) {
        return holder.getContext();
    }

    public static Context contextForPreferences(FriendHelpViewHolder holder) {
        return holder.getContext();
    }

    public static Context contextForIntent(FriendHelpViewHolder holder) {
        return holder.getContext();
    }

    public static Context contextForNotifyConfig(FriendHelpViewHolder holder) {
        return holder.getContext();
    }

    public static Context contextForStart(FriendHelpViewHolder holder) {
        return holder.getContext();
    }

    @Override // app.settings6.CardViewHolder
    public void bindData() {
        final Context context = getContext();
        // If the preferences or the context are missing, nothing is bound, and the views keep
        // whatever click listeners they had before.
        if (UserPreferences.getInstance(context) != null && context != null) {
            this.itemView.findViewById(R.id.imageViewNotifyFriendHelp).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ProfileShareHelper.openNotifyFriendHelp(FriendHelpViewHolder.contextForHelpClick(FriendHelpViewHolder.this));
                }
            });
            bindClick(this.itemView, new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    UserPreferences userPreferences = UserPreferences.getInstance(FriendHelpViewHolder.contextForPreferences(FriendHelpViewHolder.this));
                    Intent intent = new Intent(FriendHelpViewHolder.contextForIntent(FriendHelpViewHolder.this), CustomNotificationActivity.class);
                    intent.putExtra("customNotification", userPreferences.putTransientObject(userPreferences.getNotifyFriendConfig(FriendHelpViewHolder.contextForNotifyConfig(FriendHelpViewHolder.this))));
                    intent.putExtra("notifyFriendMode", true);
                    FriendHelpViewHolder.contextForStart(FriendHelpViewHolder.this).startActivity(intent);
                }
            });
        }
    }
}
