/*
 * Background task started by the filter dialog: it fills the category cache if empty, builds a
 * fresh adapter of display names into the dialog, then posts an AdapterUpdater to the main thread
 * to attach it.
 */
package app.watchface;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.helper.ralrenia.WatchfaceRepository;

public class FilterListLoader implements Runnable {
    public final WatchFaceFilterDialog dialog;
    public final Context context;
    public final AutoCompleteTextView categoryView;


    @Override
    public void run() {
        // Fetched only while the static cache is null; later runs reuse the cached list.
        if (ApplicationMC.categories == null) {
            ApplicationMC.categories = WatchfaceRepository.getInstance().fetchCategories(this.context);
        }
        WatchFaceFilterDialog.assignAdapter(dialog, new ArrayAdapter<String>(this.context, android.R.layout.simple_dropdown_item_1line,
                WatchFaceFilterDialog.displayNames(dialog, ApplicationMC.categories)));

        try {
            // The view must be changed on the main thread, so attaching the adapter is posted
            // rather than done here.
            new Handler(Looper.getMainLooper()).post(new AdapterUpdater(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FilterListLoader(WatchFaceFilterDialog dialog, Context context, final AutoCompleteTextView categoryView) {
        this.dialog = dialog;
        this.context = context;
        this.categoryView = categoryView;
    }
}
