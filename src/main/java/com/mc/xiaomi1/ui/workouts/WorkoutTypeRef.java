/*
 * Wraps a sport type number and resolves its icon and name through Workout's static lookups.
 */
package com.mc.xiaomi1.ui.workouts;

import android.content.Context;

import com.mc.xiaomi1.modelX.Workout;

public class WorkoutTypeRef {
    public int type;

    public WorkoutTypeRef(int t) {
        type = t;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public int getLabelResId(Context context) {
        return Workout.getSportIconRes(context, type);
    }

    public String getLabel(Context context) {
        return Workout.getSportNameRes(context, type);
    }

    public int getType() {
        return type;
    }

    /**
     * Equal to another WorkoutTypeRef or an Integer holding the same type, so new
     * WorkoutTypeRef(3).equals(3) is true; anything else falls back to identity comparison.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof WorkoutTypeRef) {
            return ((WorkoutTypeRef) object).type == type;
        } else if (object instanceof Integer) {
            return ((Integer) object) == type;
        }
        return super.equals(object);
    }
}
