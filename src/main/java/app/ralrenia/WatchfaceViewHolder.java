/*
 * Binds a home card that shows watchface categories in a horizontal RecyclerView. bindData stops
 * early when context or preferences are missing or the watchface source is 0. Otherwise a worker
 * thread fills the static WatchfaceRepository.cachedCategories on first use and then posts to
 * handler to build the adapter. A null or empty category list hides the card.
 */
package app.ralrenia;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.helper.ralrenia.WatchfaceRepository;
import com.mc.xiaomi1.model.UserPreferences;

import app.watchface.WatchFaceCallbacks;
import app.watchface.WatchfaceListAdapter;

import app.settings6.CardViewHolder;
import app.settings6.HomeCardCallbacks;

import java.lang.ref.WeakReference;

public class WatchfaceViewHolder extends CardViewHolder {

    public WatchfaceViewHolder(View itemView, WeakReference<Context> weakReference, HomeCardCallbacks listener) {
        super(itemView, weakReference, listener);
    }

    @Override
    public void bindData() {
        final Context context = getContext();
        final UserPreferences preferences = UserPreferences.getInstance(context);
        if (preferences == null || context == null) {
            return;
        }
        // A watchface source of 0 leaves the card as it is, with no fetch.
        if (preferences.getWatchfaceSource() == 0) {
            return;
        }

        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerRalrenia);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The fetch runs only while the static cache is null, so later binds reuse the
                    // first non-null result. A null result means the next bind fetches again.
                    if (WatchfaceRepository.cachedCategories == null) {
                        WatchfaceRepository.cachedCategories = WatchfaceRepository.getInstance().fetchLatestRalrenia(getContext());
                    }
                    // The view work is posted to handler so that the RecyclerView is not touched
                    // from the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (WatchfaceRepository.cachedCategories == null || WatchfaceRepository.cachedCategories.size() == 0) {
                                itemView.setVisibility(View.GONE);
                                return;
                            }
                            // Any exception while building or attaching the adapter is swallowed,
                            // so the recycler keeps whatever adapter it had.
                            try {
                                WatchfaceListAdapter adapter = new WatchfaceListAdapter(getContext(), new WatchFaceCallbacks() {
                                    @Override
                                    public void onRemove() {
                                        // Only removal reacts, by passing state 20 to the card
                                        // listener.
                                        listener.setState(20);
                                    }

                                    @Override
                                    public void onSelect() {
                                    }

                                    @Override
                                    public void onConfirm() {
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                                adapter.setMode(12);
                                adapter.replaceItems(WatchfaceRepository.cachedCategories);
                                recyclerView.setAdapter(adapter);
                            }
                            catch (Exception ignored) {
                            }
                        }
                    });
                }
            });
            thread.start();
        }
    }
}
