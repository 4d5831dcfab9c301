/*
 * Turns numeric icon IDs into one readable line of localized labels. formatLabels asks
 * getIconLabel for each ID's string resource and joins the results with a bullet. getIconLabel
 * maps each known ID to one or two resource strings and returns an empty string otherwise.
 * Subclasses supply getIconOrder, which gives the IDs in display order.
 */
package labels;

import android.content.Context;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

public abstract class BaseLabels implements LabelFormatter {

    public static LabelFormatter createFormatter(UserPreferences userPreferences){
        return null;
    }

    /**
     * Appends each label followed by a bullet, drops the trailing bullet, then widens every bullet
     * to space, bullet, space. For IDs {11, 4} the builder holds the band_menu_music label, a
     * bullet, the settings_weather label and a bullet, and the result is those two labels joined
     * by " • ". An unknown ID adds an empty label, so {11, 99, 4} gives two separators in a row.
     * An empty array returns an empty string.
     */
    @Override
    public String formatLabels(Context context, int[] iconIDs) {
        StringBuilder sb = new StringBuilder();
        for(int i =0; i < iconIDs.length; i++){
            sb.append(getIconLabel(context, iconIDs[i]));
            sb.append("\u2022");
        }

        String icons = sb.toString();
        if (icons.endsWith("\u2022")) {
            // The trim also strips whitespace at either end of the joined text, but only here,
            // since a non-empty array always leaves a trailing bullet.
            icons = icons.substring(0, icons.length() - 1).trim();// to substring and trim the last "•"
        }
        // replaceAll takes a regular expression, and the bullet has no special meaning in one, so
        // every bullet is matched literally.
        return icons.replaceAll("\u2022",new StringBuilder().append(" \u2022 ").toString());// pads each separator with spaces
    }


    /**
     * Resolves one icon ID through Context.getString, so the label follows the context's current
     * locale. IDs missing from the switch, such as 23, 24, 34 or anything above 67, yield an empty
     * string. IDs 12 and 27 share the stopwatch label, and 31 and 57 both start with the voice
     * label.
     */
    public String getIconLabel(Context context, int resId) {
        String actionName = "";
        switch (resId) {
            case 1: actionName = context.getString(R.string.settings_band_display_status); break;
            case 2: actionName = context.getString(R.string.settings_miband2_display_heartrate); break;
            case 3: actionName = context.getString(R.string.main_tab_workouts); break;
            case 4: actionName = context.getString(R.string.settings_weather); break;
            case 5: actionName = context.getString(R.string.v2_icon_31); break;
            case 6: actionName = context.getString(R.string.main_tab_notifications); break; //Notifications
            case 7: actionName = context.getString(R.string.menu_more_options); break;
            case 8: actionName = context.getString(R.string.dnd); break; //Do Not Disturb
            case 9: actionName = context.getString(R.string.alarm); break; //alarm
            case 10: actionName = context.getString(R.string.settings_miband_camera); break; //camera
            case 11: actionName = context.getString(R.string.band_menu_music); break;
            case 12: actionName = context.getString(R.string.stopwatch); break;
            case 13: actionName = context.getString(R.string.home_timer); break; //timer
            case 14: actionName = context.getString(R.string.button_find_phone); break; //find phone
            case 15: actionName = context.getString(R.string.settings_miband_silent); break;
            case 16: actionName = context.getString(R.string.settings_miband2_display_nfc); break; //NFC
            case 17: actionName = context.getString(R.string.v2_icon_16); break;
            case 18: actionName = context.getString(R.string.band_menu_dial); break;
            case 19: actionName = context.getString(R.string.settings); break;
            case 20: actionName = context.getString(R.string.band_menu_sport_record); break;
            case 21: actionName = context.getString(R.string.home_reminder); break; //Reminder
            case 22: actionName = context.getString(R.string.settings_miband2_display_compass); break;
            case 25: actionName = context.getString(R.string.PAI); break;
            case 26: actionName = context.getString(R.string.band_menu_world_clock); break;
            case 27: actionName = context.getString(R.string.stopwatch); break;
            case 28: actionName = context.getString(R.string.settings_miband_stress); break;
            case 29: actionName = context.getString(R.string.band_menu_female_health); break;
            case 30: actionName = context.getString(R.string.band_menu_sport_state); break;
            case 31: actionName = context.getString(R.string.band_menu_voice); break;
            case 32: actionName = context.getString(R.string.v2_icon_21); break;
            case 33: actionName = context.getString(R.string.menu_goal); break;
            case 35: actionName = context.getString(R.string.main_tab_sleep); break;
            case 36: actionName = context.getString(R.string.spo2); break;
            case 37: actionName = context.getString(R.string.band_menu_phone); break;
            case 38: actionName = context.getString(R.string.menu_schedule); break;
            case 39: actionName = context.getString(R.string.menu_album); break;
            case 40: actionName = context.getString(R.string.menu_widget); break;
            case 41: actionName = context.getString(R.string.menu_netease_music); break;
            case 51: actionName = context.getString(R.string.band_menu_breath); break;
            case 52: actionName = context.getString(R.string.main_tab_steps); break;
            case 53: actionName = context.getString(R.string.settings_miband2_display_distance); break;
            case 54: actionName = context.getString(R.string.settings_menu_calories_burned); break;
            case 56: actionName = context.getString(R.string.band_menu_pomodoro_tracker); break;
            // ID 57 joins two resources: the voice label, a spaced dash, then the second
            // resource's label.
            case 57: actionName = context.getString(R.string.band_menu_voice) + " - " + context.getString(R.string.alexa); break;
            case 58: actionName = context.getString(R.string.battery); break;
            case 60: actionName = context.getString(R.string.v2_icon_13_message); break;
            case 62: actionName = context.getString(R.string.band_menu_todo); break;
            case 64: actionName = context.getString(R.string.band_menu_body_temperature); break;
            case 65: actionName = context.getString(R.string.band_menu_barometer); break;
            case 67: actionName = context.getString(R.string.settings_menu_flashlight); break;
            // Appending an empty string leaves actionName empty, so unknown IDs return an empty
            // string rather than throwing.
            default: actionName += "";
        }
        return actionName;
    }
}
