/*
 * Abstract base for chart handlers that supplies empty lifecycle hooks and two UI helpers, leaving
 * every ChartRenderer method to subclasses.
 */
package app.tables12;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.settings.BandLastSyncActivity;

public abstract class BaseChartHandler implements ChartRenderer {

    /**
     * Given an Activity, it finishes that activity before starting BandLastSyncActivity with a
     * boolean extra set to true; any other Context only starts the new activity.
     */
    public void openBandLastSync(Context context) {
        if(context instanceof Activity)
            ((Activity) context).finish();
        Intent intent = new Intent(context, BandLastSyncActivity.class);
        intent.putExtra("fd42ad05-8a17-4fc8-94c5-25df804e66d4", true);
        context.startActivity(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    @SuppressWarnings("EmptyMethod")
    public void onStart(Context context){

    }
    public void onAttach(Activity context) {

    }

    /**
     * The menu must contain action_settings, since findItem returns null otherwise and setVisible
     * would throw.
     */
    public void hideSettingsMenuItem(Menu menu) {
        menu.findItem(R.id.action_settings).setVisible(false);
    }
}
