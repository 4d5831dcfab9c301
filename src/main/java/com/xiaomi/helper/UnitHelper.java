package com.xiaomi.helper;

import android.content.Context;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

/**
 * The label of the energy unit the user chose: energy unit 1 is kilojoules, any other
 * kilocalories.
 */
public class UnitHelper {

    public static String getEnergyUnitLabel(Context context) {
        return context.getString(UserPreferences.getInstance(context).getEnergyUnit() == 1 ? R.string.unit_kj : R.string.unit_cal);
    }

    public static String getCalorieUnit(Context context) {
        return getEnergyUnitLabel(context);
    }
}
