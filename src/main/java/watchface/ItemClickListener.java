package watchface;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.xiaomi1.R;

import app.plugin.AppUtils;

/**
 * Captures the clicked item's images and builds the watchface on a background thread.
 */
public class ItemClickListener implements View.OnClickListener {
    public final WatchfaceAdapter adapter;

    public final RecyclerView.ViewHolder holder;

    public final WatchfaceAdapter.ViewHolder viewHolder;

    public ItemClickListener(WatchfaceAdapter adapter, RecyclerView.ViewHolder holder,
                             WatchfaceAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = holder;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        try {
            Context context = (Context) WatchfaceAdapter.getContextRef(adapter).get();
            if (context == null) {
                return;
            }
            int adapterPosition = holder.getAdapterPosition();
            WatchfaceItem item = (WatchfaceItem) WatchfaceAdapter.getItems(adapter).get(adapterPosition);
            if (WatchfaceAdapter.getListener(adapter) != null) {
                Toast.makeText(context, context.getString(R.string.loading), Toast.LENGTH_SHORT).show();

                Bitmap resultBitmap, maskBitmap;
                try {
                    resultBitmap = AppUtils.toBitmap(viewHolder.previewImage);
                    maskBitmap = AppUtils.toBitmap(viewHolder.maskImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                new Thread(new BuildTask(this, context, item, resultBitmap, maskBitmap)).start();
            }
        } catch (Exception ignored) {
        }
    }
}
