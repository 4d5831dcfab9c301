/*
 * Maps numeric notification-icon ids to bitmap drawables and localized labels, builds the ordered
 * list of ids offered on the current device, and shows a picker dialog over that list.
 * buildIconList picks one of two fixed sequences based on the stored preferences and always ends
 * it with ICON_999_NONE. showIconPicker and indexOfIcon each rebuild that list, so a position in
 * it means the same icon in both as long as the preferences do not change in between. Drawable
 * lookup (getIconDrawableId, used by loadIconBitmap) and label lookup (getIconLabel, which can
 * fall back through getNamedLabel) are separate switches over the same ids, so adding an icon
 * means adding a case to each and an entry to the list.
 */
package app.tables4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.lookup3.DeviceFeatureUtils;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public class NotificationIcon {

    /**
     * Ids are the plain int values handed to the picker callback and matched by the switches
     * below; they are not contiguous (34 has no constant) and include negative ids as well as the
     * 8xx and 99x ranges.
     */
    public static final int ICON_11_APP = 11;

    public static final int ICON_0_CHAT = 0;
    public static final int ICON_1_PENGUIN = 1;
    public static final int ICON_2_MICHAT = 2;
    public static final int ICON_3_FBOOK = 3;
    public static final int ICON_4_TWITTER = 4;

    public static final int ICON_5_MIFIT = 5;
    public static final int ICON_6_SNAPCHAT = 6;
    public static final int ICON_7_WHATSAPP = 7;
    public static final int ICON_8_EYE = 8;
    public static final int ICON_9_SYMBOL = 9;
    public static final int ICON_10_REMINDER_TOUCH = 10;

    public static final int ICON_12_INSTAGRAM = 12;
    public static final int ICON_13_MOMO = 13;
    public static final int ICON_14_QIANNIU = 14;
    public static final int ICON_15_ALIBABA = 15;
    public static final int ICON_16_ALIPAY = 16;
    public static final int ICON_17_QZONE = 17;
    public static final int ICON_18_XIANYU = 18;
    public static final int ICON_19_JINGDONG = 19;
    public static final int ICON_20_DINGDING = 20;
    public static final int ICON_21_CALENDAR = 21;
    public static final int ICON_22_MESSENGER = 22;
    public static final int ICON_23_VIBER = 23;
    public static final int ICON_24_LINE = 24;
    public static final int ICON_25_TELEGRAM = 25;
    public static final int ICON_26_KAKAORALK = 26;
    public static final int ICON_27_SKYPE = 27;
    public static final int ICON_28_VK = 28;
    public static final int ICON_29_POKEMONGO = 29;
    public static final int ICON_30_HANGOUTS = 30;
    public static final int ICON_31_MI = 31;
    public static final int ICON_32_TIM = 32;
    public static final int ICON_33_YOUTUBE = 33;
    public static final int ICON_35_CLOUD = 35;
    public static final int ICON_36_THAI = 36;
    public static final int ICON_37_TC = 37;
    public static final int ICON_38_MIJA = 38;
    public static final int ICON_61_TIKTOK = 61;
    public static final int ICON_63_GMAIL= 63;

    public static final int ICON_991_MISSEDCALL = 991;
    public static final int ICON_995_EMAIL = 995;
    public static final int ICON_996_MESSAGE = 996;
    public static final int ICON_997_SMS_LOVE = 997;
    public static final int ICON_998_CALL = 998;
    public static final int ICON_999_NONE = 999;

    public static final int ICON_801_NETFLIX = 801;
    public static final int ICON_802_NIKE_NRC = 802;
    public static final int ICON_803_STRAVA = 803;

    public static final int ICON_N1_APP = -1;
    public static final int ICON_N2_LUCKYMONEY = -2;

    /**
     * Public and not final, so callers can change it after construction; getIconId, loadBitmap and
     * getLabel read it each time they are called.
     */
    public int iconId;


    public NotificationIcon(int iconId) {
        this.iconId = iconId;
    }

    public Bitmap loadBitmap(Context context) {
        return loadIconBitmap(context, iconId);
    }

    /**
     * Decodes synchronously on the calling thread. An id with no case still resolves to
     * ico_unknown, so a resource id is always passed. BitmapFactory.decodeResource returns null
     * when the resource cannot be decoded as a bitmap, and that null is returned unchanged.
     */
    public static Bitmap loadIconBitmap(Context context, int iconId) {
        UserPreferences.getInstance(context);
        return BitmapFactory.decodeResource(context.getResources(), getIconDrawableId(iconId));
    }

    /**
     * Always asks for the long label form.
     */
    public String getLabel(Context context) {
        return getIconLabel(context, iconId, false);
    }

    /**
     * Returns the resolved string unless it is empty or equal to the unknown-icon text. For
     * example, with icon 61 and a blank label string, the result is "#61 - " followed by the
     * unknown-icon text, so each unnamed id still shows a distinct label.
     */
    public static String getNamedLabel(Context context, int icon, int label) {
        String name = context.getString(label);
        // Missing or unknown label: fall back to "#<id> - <unknown>"
        if (name.isEmpty() || name.equals(context.getString(R.string.v2_icon_unknown))) {
            name = "#".concat(String.valueOf(icon)) + String.format(" - ") + context.getString(R.string.v2_icon_unknown);
        }
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    /**
     * Builds the picker without showing it: the caller must call show() on the returned dialog.
     * Each tile maps to one entry of buildIconList, in list order, and a tap delivers that entry's
     * id, not its position.
     */
    public static AlertDialog showIconPicker(final Activity context, final ValueCallback onSelect) {
        final UserPreferences prefs = UserPreferences.getInstance(context);
        final List<NotificationIcon> iconList = buildIconList(prefs);

        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(context.getString(R.string.tasker_blurb_icon));
        // Created before the tiles are built so that each click listener can capture the final
        // dialog reference and dismiss it.
        final AlertDialog dialog = builder.create();
        // Inflated with a null parent, so the item layouts do not use layout params from a parent
        // here; the dialog takes this view only at setView below.
        final View iconsView = context.getLayoutInflater().inflate(R.layout.dialog_notification_icon_picker, null);
        final FlexboxLayout layout = iconsView.findViewById(R.id.flexBox);

        for (final NotificationIcon icon : iconList) {
            // Each tile is inflated separately and added to the flex layout, which wraps the tiles
            // into rows.
            View item = context.getLayoutInflater().inflate(R.layout.dialog_notification_icon_imageview, null);
            ImageView imageView = item.findViewById(R.id.imageView);
            // The bitmap is decoded right here on the calling thread for every icon; Glide only
            // displays the Bitmap it is handed.
            Glide.with(context).load(icon.loadBitmap(context)).into(imageView);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling back, so the callback runs with the dialog already
                    // closing and can open another dialog without stacking.
                    dialog.dismiss();
                    onSelect.accept(icon.getIconId());
                }
            });
            layout.addView(item);
        }

        // Attached after all tiles are added, while the dialog is still unshown.
        dialog.setView(iconsView);
        return dialog;
    }

    /**
     * Resolves an id in two switch statements, falling through to ico_unknown for anything neither
     * one covers. Some ids share a drawable, so the mapping is not one-to-one.
     */
    public static int getIconDrawableId(int iconId) {
        switch(iconId) {
            case ICON_0_CHAT: return R.drawable.ico_0_chat;
            case ICON_1_PENGUIN: return R.drawable.ico_1_penguin;
            case ICON_2_MICHAT: return R.drawable.ico_2_michat;
            case ICON_3_FBOOK: return R.drawable.ico_3_facebook;
            case ICON_4_TWITTER: return R.drawable.ico_4_twitter;
            case ICON_5_MIFIT: return R.drawable.ico_5_mifit;
            case ICON_6_SNAPCHAT: return R.drawable.ico_6_snapchat;
            case ICON_7_WHATSAPP: return R.drawable.ico_7_whatsapp;
            case ICON_8_EYE: return R.drawable.ico_8_eye;
            case ICON_9_SYMBOL: return R.drawable.ico_9_symbol;

            case ICON_11_APP: return R.drawable.ico_11_amazfit;
            case ICON_12_INSTAGRAM: return R.drawable.ico_12_instagram;
            case ICON_13_MOMO: return R.drawable.ico_13_momo;
            case ICON_14_QIANNIU: return R.drawable.ico_14_qianniu;
            case ICON_15_ALIBABA: return R.drawable.ico_15_alibaba;
            case ICON_16_ALIPAY: return R.drawable.ico_16_alipay;
            case ICON_17_QZONE: return R.drawable.ico_17_qzone;
            case ICON_18_XIANYU: return R.drawable.ico_18_xianyu;
            case ICON_19_JINGDONG: return R.drawable.ico_19_jingdong;
            case ICON_20_DINGDING: return R.drawable.ico_20_dingding;
            case ICON_21_CALENDAR: return R.drawable.ico_21_calendar;
            case ICON_22_MESSENGER: return R.drawable.ico_22_messenger;
            case ICON_23_VIBER: return R.drawable.ico_23_viber;
            case ICON_24_LINE: return R.drawable.ico_24_line;
            case ICON_25_TELEGRAM: return R.drawable.ico_25_telegram;
            case ICON_26_KAKAORALK: return R.drawable.ico_26_kakaotalk;
            case ICON_27_SKYPE: return R.drawable.ico_27_skype;
            case ICON_28_VK: return R.drawable.ico_28_vk;
            case ICON_29_POKEMONGO: return R.drawable.ico_29_pokemongo;
            case ICON_30_HANGOUTS: return R.drawable.ico_30_hangouts;
            case ICON_31_MI: return R.drawable.ico_31_mi;
            case ICON_32_TIM: return R.drawable.ico_32_tim;
            case ICON_33_YOUTUBE: return R.drawable.ico_33_youtube;
            case ICON_35_CLOUD: return R.drawable.ico_35_cloud;
            case ICON_36_THAI: return R.drawable.ico_997_sms_love;
            case ICON_37_TC: return R.drawable.ico_unknown;
            case ICON_38_MIJA: return R.drawable.ico_38_mija;
            case ICON_61_TIKTOK: return R.drawable.ico_61_tiktok;
            case ICON_63_GMAIL: return R.drawable.ico_63_gmail;
                case ICON_995_EMAIL: return R.drawable.ico_995_email;
            case ICON_996_MESSAGE: return R.drawable.ico_996_message;
            case ICON_997_SMS_LOVE: return R.drawable.ico_997_sms_love;
            case ICON_999_NONE: return R.drawable.ico_999_none;

            case ICON_998_CALL: return R.drawable.ico_998_call;

            case ICON_N1_APP: return R.drawable.ico_n1_app;
            case ICON_N2_LUCKYMONEY: return R.drawable.ico_n2_luckymoney;

            case ICON_801_NETFLIX: return R.drawable.ico_801_netflix;
            case ICON_802_NIKE_NRC: return R.drawable.ico_802_nike_nrc;
            case ICON_803_STRAVA: return R.drawable.ico_803_strava;
        }
        // Second lookup, reached only when the first switch has no case; for example 991 returns
        // call_missed and 10 returns ico_10_reminder.
        switch (iconId) {
            case ICON_991_MISSEDCALL:
                return R.drawable.call_missed;
            case ICON_10_REMINDER_TOUCH:
                return R.drawable.ico_10_reminder;

        }
        // Fallback for any other id, such as 34 or an arbitrary stored value, so callers always
        // get a usable drawable id.
        return R.drawable.ico_unknown;
    }

    public boolean isEnabled(Context context) {
        UserPreferences.getInstance(context);
        return false;
    }

    /**
     * Looks the id up first in a switch of fixed resource strings, then in a switch of per-id
     * strings routed through getNamedLabel, and finally falls back to the chat label. short_label
     * is not read in the body, so both forms return the same text.
     */
    public static String getIconLabel(Context context, int iconId, boolean short_label) {
        UserPreferences.getInstance(context);
        switch (iconId) {
            case ICON_0_CHAT: return context.getString(R.string.v2_icon_0_chat);
            case ICON_1_PENGUIN: return context.getString(R.string.v2_icon_1_penguin);
            case ICON_2_MICHAT: return context.getString(R.string.v2_icon_3_michat);
            case ICON_3_FBOOK: return context.getString(R.string.v2_icon_3_facebook);
            case ICON_4_TWITTER: return context.getString(R.string.v2_icon_4_twitter);
            case ICON_5_MIFIT: return context.getString(R.string.v2_icon_5_mifit);
            case ICON_6_SNAPCHAT: return context.getString(R.string.v2_icon_6_snapchat);
            case ICON_7_WHATSAPP: return context.getString(R.string.v2_icon_7_whatsapp);
            case ICON_8_EYE: return context.getString(R.string.v2_icon_8_eye);
            case ICON_9_SYMBOL: return context.getString(R.string.v2_icon_9_symbol);

            case ICON_995_EMAIL: return context.getString(R.string.v2_icon_12_email);
            case ICON_996_MESSAGE: return context.getString(R.string.v2_icon_13_message);
            case ICON_997_SMS_LOVE: return context.getString(R.string.v2_icon_14_message_love);
            case ICON_998_CALL: return context.getString(R.string.v2_icon_998_call);
            case ICON_999_NONE: return context.getString(R.string.v2_icon_999_none);

            case ICON_N1_APP: return context.getString(R.string.v2_icon_11_app);
            case ICON_N2_LUCKYMONEY: return context.getString(R.string.v2_icon_n2);

            case ICON_10_REMINDER_TOUCH: return context.getString(R.string.v2_icon_10_reminder_long);

            // From here on the label goes through getNamedLabel, so a blank or unknown string
            // becomes "#<id> - <unknown>" rather than an empty label.
            case ICON_38_MIJA: return getNamedLabel(context, 38, R.string.icon_38_mija);
            case ICON_61_TIKTOK: return getNamedLabel(context, 61,R.string.icon_61_tiktok);
            case ICON_63_GMAIL: return getNamedLabel(context, 63,R.string.icon_63_gmail);

            case ICON_801_NETFLIX: return context.getString(R.string.v2_icon_netflix);
            case ICON_802_NIKE_NRC: return context.getString(R.string.v2_icon_nike_nrc);
            case ICON_803_STRAVA: return context.getString(R.string.externalsync_strava);
        }
        // Uses literal ids. Ids 11 to 33 and 35 to 37 have no case in the first switch, so they
        // resolve here; for example ICON_11_APP (11) gets v2_icon_11_new, or "#11 - <unknown>" if
        // that string is blank.
        switch (iconId) {
            case 11: return getNamedLabel(context, 11, R.string.v2_icon_11_new);
            case 12: return getNamedLabel(context, 12, R.string.v2_icon_12_new);
            case 13: return getNamedLabel(context, 13, R.string.v2_icon_13_new);
            case 14: return getNamedLabel(context, 14, R.string.v2_icon_14_new);
            case 15: return getNamedLabel(context, 15, R.string.v2_icon_15);
            case 16: return getNamedLabel(context, 16, R.string.v2_icon_16);
            case 17: return getNamedLabel(context, 17, R.string.v2_icon_17);
            case 18: return getNamedLabel(context, 18, R.string.v2_icon_18);
            case 19: return getNamedLabel(context, 19, R.string.v2_icon_19);
            case 20: return getNamedLabel(context, 20, R.string.v2_icon_20);
            case 21: return getNamedLabel(context, 21, R.string.v2_icon_21);
            case 22: return getNamedLabel(context, 22, R.string.v2_icon_22);
            case 23: return getNamedLabel(context, 23, R.string.v2_icon_23);
            case 24: return getNamedLabel(context, 24, R.string.v2_icon_24);
            case 25: return getNamedLabel(context, 25, R.string.v2_icon_25);
            case 26: return getNamedLabel(context, 26, R.string.v2_icon_26);
            case 27: return getNamedLabel(context, 27, R.string.v2_icon_27);
            case 28: return getNamedLabel(context, 28, R.string.v2_icon_28);
            case 29: return getNamedLabel(context, 29, R.string.v2_icon_29);
            case 30: return getNamedLabel(context, 30, R.string.v2_icon_30);
            case 31: return getNamedLabel(context, 31, R.string.v2_icon_31);
            case 32: return getNamedLabel(context, 32, R.string.v2_icon_32);
            case 33: return getNamedLabel(context, 33, R.string.v2_icon_33);
            case 35: return getNamedLabel(context, 35, R.string.v2_icon_35);
            case 36: return getNamedLabel(context, 36, R.string.v2_icon_36);
            case 37: return getNamedLabel(context, 37, R.string.v2_icon_37);
        }
        // Any id missing from both switches gets the chat label. This includes
        // ICON_991_MISSEDCALL, which the limited list offers, and unlisted values such as 34.
        return context.getString(R.string.v2_icon_0_chat);
    }

    /**
     * Rebuilds the device's list and returns the first position whose id matches. A missing id
     * returns 0, the same position as the first entry. On the full list, for example, 7 gives 7
     * while 991 gives 0, the chat position.
     */
    public static int indexOfIcon(UserPreferences prefs, int iconId) {
        List<NotificationIcon> list = buildIconList(prefs);
        int i = 0;
        for (NotificationIcon item : list) {
            if (item.getIconId() == iconId) {
                return i;
            }
            i++;
        }
        return 0;
    }

    /**
     * Creates fresh instances on every call, so callers may modify the returned raw List without
     * affecting later calls. Entry order is significant: it is the tile order in the picker and
     * the index returned by indexOfIcon, so reordering shifts those indices.
     */
    public static List buildIconList(UserPreferences prefs) {
        List<NotificationIcon> list = new ArrayList();

        // Limited-icon devices (the Huawei bands) get a short set with ICON_N1_APP first and a missed-call entry.
        // Other devices get the full set, where ICON_N1_APP comes near the end, and it includes
        // ICON_N2_LUCKYMONEY and the reminder.
        if (DeviceFeatureUtils.isHuaweiModel(prefs)) {
            // On this branch ICON_N1_APP is at index 0, so indexOfIcon's not-found result of 0
            // coincides with it.
            list.add(new NotificationIcon(ICON_N1_APP));

            list.add(new NotificationIcon(ICON_0_CHAT));
            list.add(new NotificationIcon(ICON_7_WHATSAPP));
            list.add(new NotificationIcon(ICON_3_FBOOK));
            list.add(new NotificationIcon(ICON_4_TWITTER));
            list.add(new NotificationIcon(ICON_22_MESSENGER));
            list.add(new NotificationIcon(ICON_12_INSTAGRAM));
            list.add(new NotificationIcon(ICON_6_SNAPCHAT));
            list.add(new NotificationIcon(ICON_63_GMAIL));
            list.add(new NotificationIcon(ICON_801_NETFLIX));
            list.add(new NotificationIcon(ICON_802_NIKE_NRC));
            list.add(new NotificationIcon(ICON_803_STRAVA));
            list.add(new NotificationIcon(ICON_25_TELEGRAM));
            list.add(new NotificationIcon(ICON_26_KAKAORALK));

            list.add(new NotificationIcon(ICON_995_EMAIL));
            list.add(new NotificationIcon(ICON_996_MESSAGE));
            list.add(new NotificationIcon(ICON_991_MISSEDCALL));
            list.add(new NotificationIcon(ICON_998_CALL));

            list.add(new NotificationIcon(ICON_1_PENGUIN));
            list.add(new NotificationIcon(ICON_24_LINE));
        }
        else {
            // The full sequence starts at ICON_0_CHAT, giving ids 0 to 9 the indices 0 to 9.
            list.add(new NotificationIcon(ICON_0_CHAT));
            list.add(new NotificationIcon(ICON_1_PENGUIN));
            list.add(new NotificationIcon(ICON_2_MICHAT));
            list.add(new NotificationIcon(ICON_3_FBOOK));
            list.add(new NotificationIcon(ICON_4_TWITTER));
            list.add(new NotificationIcon(ICON_5_MIFIT));
            list.add(new NotificationIcon(ICON_6_SNAPCHAT));
            list.add(new NotificationIcon(ICON_7_WHATSAPP));
            list.add(new NotificationIcon(ICON_8_EYE));
            list.add(new NotificationIcon(ICON_9_SYMBOL));

            list.add(new NotificationIcon(ICON_12_INSTAGRAM));
            list.add(new NotificationIcon(ICON_13_MOMO));
            list.add(new NotificationIcon(ICON_14_QIANNIU));
            list.add(new NotificationIcon(ICON_15_ALIBABA));
            list.add(new NotificationIcon(ICON_16_ALIPAY));
            list.add(new NotificationIcon(ICON_17_QZONE));
            list.add(new NotificationIcon(ICON_18_XIANYU));
            list.add(new NotificationIcon(ICON_19_JINGDONG));

            list.add(new NotificationIcon(ICON_20_DINGDING));
            list.add(new NotificationIcon(ICON_21_CALENDAR));
            list.add(new NotificationIcon(ICON_22_MESSENGER));
            list.add(new NotificationIcon(ICON_23_VIBER));
            list.add(new NotificationIcon(ICON_24_LINE));
            list.add(new NotificationIcon(ICON_25_TELEGRAM));
            list.add(new NotificationIcon(ICON_26_KAKAORALK));
            list.add(new NotificationIcon(ICON_27_SKYPE));
            list.add(new NotificationIcon(ICON_28_VK));
            list.add(new NotificationIcon(ICON_29_POKEMONGO));
            list.add(new NotificationIcon(ICON_30_HANGOUTS));
            list.add(new NotificationIcon(ICON_31_MI));

            list.add(new NotificationIcon(ICON_32_TIM));
            list.add(new NotificationIcon(ICON_33_YOUTUBE));
            list.add(new NotificationIcon(ICON_35_CLOUD));
            list.add(new NotificationIcon(ICON_36_THAI));
            list.add(new NotificationIcon(ICON_37_TC));
            list.add(new NotificationIcon(ICON_38_MIJA));
            list.add(new NotificationIcon(ICON_61_TIKTOK));
            list.add(new NotificationIcon(ICON_63_GMAIL));
            // ICON_N1_APP sits at index 38 in this sequence, after the numbered brand ids.
            list.add(new NotificationIcon(ICON_N1_APP));
            list.add(new NotificationIcon(ICON_995_EMAIL));
            list.add(new NotificationIcon(ICON_996_MESSAGE));
            list.add(new NotificationIcon(ICON_998_CALL));
            list.add(new NotificationIcon(ICON_N2_LUCKYMONEY));
            list.add(new NotificationIcon(ICON_10_REMINDER_TOUCH));
        }
        // Appended on both branches, so ICON_999_NONE is always the final entry: index 20 in the
        // limited list (21 entries) and index 44 in the full list (45 entries).
        list.add(new NotificationIcon(ICON_999_NONE));
        return list;
    }
}
