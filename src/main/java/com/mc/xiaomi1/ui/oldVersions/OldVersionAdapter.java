/*
 * Binds each OldVersionInfo in the supplied list to a row inflated from the layout id passed in,
 * filling the version, changelog and date text views. getItem and getView both read the same list
 * reference that was also handed to ArrayAdapter.
 */
package com.mc.xiaomi1.ui.oldVersions;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mc.xiaomi1.R;

import java.util.List;

public class OldVersionAdapter extends ArrayAdapter<OldVersionInfo>
{
    public final Activity activity;
    public final List<OldVersionInfo> items;
    public final int layoutResId;
    /**
     * The list is stored by reference and also passed to super, so the adapter's count and this
     * class's lookups see the same backing list.
     */
    public OldVersionAdapter(Activity activity, int layoutResId, List<OldVersionInfo> mods) 
    { 
        super(activity, layoutResId, mods); 
        this.activity = activity; 
        this.items = mods; 
        this.layoutResId = layoutResId; 
    }
    @Override
    public OldVersionInfo getItem(int position) 
    { 
        return items.get(position); 
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // A row is inflated only when no recycled view is offered. Otherwise the old row is
        // rebound, so every field, including the date's visibility, must be reset on each call.
        if (convertView == null) 
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(layoutResId, parent, false);
        }
        // Any exception while binding is caught, and the row is returned as filled so far.
        try
        {
            OldVersionInfo appChangelog = items.get(position);
            TextView textViewVersion = (TextView)convertView.findViewById(R.id.appVersion);
            textViewVersion.setText(String.valueOf(appChangelog.getVersion()));
            TextView textViewChangelog = (TextView)convertView.findViewById(R.id.appChangelog);
            textViewChangelog.setText(appChangelog.getChangelog());
            TextView textViewDate = (TextView)convertView.findViewById(R.id.appDate);
            // A null or empty date hides the date view. Otherwise it is made visible again,
            // because a recycled row may have been hidden for an earlier entry.
            if (TextUtils.isEmpty(appChangelog.getDate()))
            {
                textViewDate.setVisibility(View.GONE);   
            }
            else
            {
                textViewDate.setVisibility(View.VISIBLE);
                textViewDate.setText(String.valueOf(appChangelog.getDate()));
            }
        }       
        catch(Exception ex)
        {
        }
        return convertView;
    }
}
