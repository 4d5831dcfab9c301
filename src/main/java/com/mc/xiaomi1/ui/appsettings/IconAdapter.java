/*
 * Shows a list of short strings as TextView cells in a RecyclerView and reports a tapped cell's
 * string to an IconSelectListener. Each bound view carries its position as a tag, and the click
 * handler uses that tag to look the item up in the list.
 */
package com.mc.xiaomi1.ui.appsettings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.xiaomi1.R;

import java.util.ArrayList;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.IconViewHolder> {

    /**
     * A raw ArrayList that the constructor fills with Strings. Entries are cast back to String
     * when they are bound and when they are clicked.
     */
    public final ArrayList items;
    public final IconUPickerActivity.IconSelectListener listener;

    public static class IconViewHolder extends RecyclerView.ViewHolder {
        public TextView iconText;

        public IconViewHolder(View itemView) {
            super(itemView);
            this.iconText = (TextView) itemView.findViewById(R.id.textView1);
        }
    }

    public IconAdapter(ArrayList<String> items, IconUPickerActivity.IconSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override 
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override 
    public int getItemCount() {
        return this.items.size();
    }

    @Override 
    public void onBindViewHolder(IconViewHolder icon, int position) {
        this.bindIcon(icon, position);
    }

    public void bindIcon(IconViewHolder icon, int position) {
        TextView textView = icon.iconText;
        String iconText = (String) this.items.get(position);
        textView.setText(iconText);
        // The tag is set again on every bind because recycled views are reused for other
        // positions. The click handler reads the tag at click time rather than capturing position.
        icon.iconText.setTag(Integer.valueOf(position));
        icon.iconText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IconAdapter.this.listener.onIconSelected((String) IconAdapter.this.items.get(((Integer) view.getTag()).intValue()));
            }
        });
    }

    @Override 
    public IconViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_iconu, viewGroup, false);
        return new IconViewHolder(v);
    }
}
