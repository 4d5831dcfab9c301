/*
 * Keeps reminder trigger lists filled and fires a trigger's actions. fillMissingDays appends
 * triggers 6 and 7, plus 8 and 9 when DeviceFeatureUtils reports false, and each is skipped if an
 * equal Trigger is already present. triggerTasker continues only when context is non-null and the
 * ByteTables refresh returns the expected byte. It then updates HomeAssistantSync and, if the
 * stored trigger is enabled and active now, fires the band event and the media action.
 */
package com.xiaomi.helper;

import android.content.Context;

import app.homeassistant.HomeAssistantSync;
import app.tables4.ByteTables;
import app.lookup3.DeviceFeatureUtils;
import com.mc.xiaomi1.model.Trigger;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.assistant.tasker.BandEventTriggerActivity;

import java.util.ArrayList;

public class ReminderHelper {
    public static void fillMissingDays(ArrayList<Trigger> triggers) {
        // A list of exactly seven entries is left unchanged even if it lacks these ids.
        if(triggers.size() == 7)
            return;

        if(!triggers.contains(new Trigger(6)))
            triggers.add(new Trigger(6));
        if(!triggers.contains(new Trigger(7)))
            triggers.add(new Trigger(7));
        if(!DeviceFeatureUtils.isXiaomiPlatform())
        {
            if(!triggers.contains(new Trigger(8)))
                triggers.add(new Trigger(8));
            if(!triggers.contains(new Trigger(9)))
                triggers.add(new Trigger(9));
        }
    }

    public static void triggerTasker(Context context, int triggerId) {
        if(context != null) {
            ByteTables table = ByteTables.initInstance();
            // If the value from refreshIfStale differs from tableByte(67), the method returns and
            // nothing below runs.
            if(table.refreshIfStale(context) != ByteTables.tableByte(67)) {
                return;
            }
        }
        else {
            return;
        }
        // This update runs before the enabled and active check, so it happens even when the stored
        // trigger is disabled or absent.
        HomeAssistantSync.getInstance().updateTrigger(context, triggerId);
        Trigger trigger = UserPreferences.getInstance(context).findDeviceById(triggerId);
        if(trigger != null && trigger.isEnabled() && trigger.isActiveNow())
        {
            BandEventTriggerActivity.Companion.triggerEvent(context, triggerId);
            MediaActionHelper.getInstance().executeAction(context, trigger.toHistoryEntry());
        }

    }
}
