package dialogs;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;

/**
 * Tells that the store holds no purchase of the product, and which account to use for it.
 */
public class NoticeDialog extends MaterialAlertDialogBuilder {

    public NoticeDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.notice_alert_title));
        setMessage(context.getString(R.string.no_purchase_found_play) + "\n\n" + context.getString(R.string.license_account_hint));
        setPositiveButton(android.R.string.ok, null);
    }
}
