/*
 * Displays NotificationIcon items as rows with a text label and an image. The main view and the
 * dropdown view both go through bindRowView, which reuses or inflates the row layout given to the
 * constructor.
 */
package app.tables4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.xiaomi1.R;

import java.util.List;

public class IconListAdapter extends ArrayAdapter<NotificationIcon> {
    public final int layoutResId;
    public final List<NotificationIcon> items;

    public IconListAdapter(Context context, int layoutResId, List<NotificationIcon> apps) {
        super(context, layoutResId, apps);
        this.items = apps;
        this.layoutResId = layoutResId;
    }

    /**
     * Inflates layoutResId only when no recycled view is given. Label errors are printed, while
     * icon-loading failures are ignored, so the row is still returned with whatever was set.
     */
    public View bindRowView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);

        try{
            NotificationIcon appInfo = items.get(position);
            TextView tv = convertView.findViewById(R.id.workoutTypeRowMain);
            tv.setText(String.valueOf(appInfo.getLabel(getContext())));
            ImageView iv = convertView.findViewById(R.id.imageViewIcon);
            try {
                com.bumptech.glide.Glide.with(getContext()).load(
                        appInfo.loadBitmap(getContext())
                ).into(iv);
                // Clears any tint left from a recycled row so the loaded icon shows in its own
                // colours.
                iv.clearColorFilter();
            } catch (Exception ex) {
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        return convertView;
    }

    @Override
    public NotificationIcon getItem(int position) {
        // Out-of-range positions fall back to the first item; with 3 items, position 5 returns
        // item 0. An empty list makes items.get(0) throw IndexOutOfBoundsException.
        if(position < items.size())
            return items.get(position);
        else
            return items.get(0);
    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return bindRowView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return bindRowView(pos, cnvtView, prnt);
    }
}
