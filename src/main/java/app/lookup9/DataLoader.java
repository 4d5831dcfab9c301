/*
 * Callback contract for loading data for one SleepGroup with a Context.
 */
package app.lookup9;

import android.content.Context;

import com.mc.xiaomi1.modelX.SleepGroup;

public interface DataLoader {
    void loadData(Context context, SleepGroup day);
}
