package watchface;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WatchfaceAdapter extends RecyclerView.Adapter {

    public final WeakReference contextRef;
    public final List items;
    public final LayoutInflater inflater;
    public final ValueCallback listener;
    public final Uri uri;

    public WatchfaceAdapter(Context context, Uri uri, List<WatchfaceItem> items, ValueCallback listener) {
        this.contextRef = new WeakReference<>(context);
        this.inflater = LayoutInflater.from(context);
        this.uri = uri;
        this.items = new ArrayList();
        if (items != null) {
            this.items.addAll(items);
        }
        this.listener = listener;
    }

    public static ValueCallback getListener(WatchfaceAdapter adapter) {
        return adapter.listener;
    }

    public static WeakReference getContextRef(WatchfaceAdapter adapter) {
        return adapter.contextRef;
    }

    public static List getItems(WatchfaceAdapter adapter) {
        return adapter.items;
    }

    public static Uri getUri(WatchfaceAdapter adapter) {
        return adapter.uri;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    public void setItems(List<WatchfaceItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = (Context) this.contextRef.get();
        View view = this.inflater.inflate(R.layout.watchface_builder_item, parent, false);
        return new ViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = (Context) this.contextRef.get();
        if (context != null && (holder instanceof ViewHolder)) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final WatchfaceItem item = (WatchfaceItem) this.items.get(position);
            Glide.with(context).load(this.uri).into(viewHolder.previewImage);
            Glide.with(context).load(item.getMaskPath()).into(viewHolder.maskImage);
            // Long press toggles between the mask and the full preview
            viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (viewHolder.maskImage.getTag() == null) {
                        Glide.with(context).load(item.getPreviewPath()).into(viewHolder.maskImage);
                        viewHolder.maskImage.setTag("preview");
                        viewHolder.previewImage.setVisibility(View.GONE);
                    } else {
                        Glide.with(context).load(item.getMaskPath()).into(viewHolder.maskImage);
                        viewHolder.maskImage.setTag(null);
                        viewHolder.previewImage.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
            });
            viewHolder.rootView.setOnClickListener(new ItemClickListener(this, holder, viewHolder));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final ImageView previewImage;
        public final ImageView maskImage;

        public ViewHolder(View itemView, Context context) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.view);
            this.previewImage = (ImageView) itemView.findViewById(R.id.imageViewPreview);
            this.maskImage = (ImageView) itemView.findViewById(R.id.imageViewMask);
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            if (context != null && userPreferences != null && userPreferences.hasAnyFeature()) {
                ViewGroup.LayoutParams prv = this.previewImage.getLayoutParams();
                prv.width = (int) (prv.height * 0.6f);
                this.previewImage.setLayoutParams(prv);
                ViewGroup.LayoutParams msk = this.maskImage.getLayoutParams();
                msk.width = (int) (msk.height * 0.6f);
                this.maskImage.setLayoutParams(msk);
            }
        }
    }
}
