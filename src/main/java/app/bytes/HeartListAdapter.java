/*
 * Backs a list of heart-rate records, showing only the first visibleCount of them and growing that
 * window by 20 through loadMore. Each row shows the bpm with a zone-colored circle and an alert
 * button for zero readings. It also shows either a date and time or, when startTime is set, the
 * time elapsed since it. In non-compact mode, tapping a row opens ItemActionListener's action menu
 * for that record, which leads on to the edit and delete dialogs.
 */
package app.bytes;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.HeartRateHelper;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelX.Heart;
import com.mc.xiaomi1.ui.helper.CircleView;

import app.plugin.AppUtils;

import java.util.List;

public class HeartListAdapter extends ArrayAdapter {
   public final List heartList;
   public final int itemLayout;
   public final boolean compact;
   /**
    * A startTime above zero switches rows to elapsed-time display; zero keeps the absolute date
    * and time.
    */
   public final long startTime;
   /**
    * Upper bound on the rows reported to the list; getCount caps it by the list size.
    */
   public int visibleCount;

   public HeartListAdapter(Context context, int resource, List<Heart> heartList, long startTime, boolean compact, int initialVisible) {
      super(context, resource, heartList);
      this.heartList = heartList;
      this.itemLayout = resource;
      this.visibleCount = initialVisible;
      this.compact = compact;
      this.startTime = startTime;
   }

   public HeartListAdapter(Context context, int resource, List<Heart> heartList, boolean compact, int initialVisible) {
      this(context, resource, heartList, 0L, compact, 1);
   }

   public HeartListAdapter(Context context, int resource, List<Heart> heartList, boolean compact) {
      this(context, resource, heartList, compact, 1);
   }

   @Override
   public Heart getItem(int position) {
      return (Heart)this.heartList.get(position);
   }

   public int getVisibleCount() {
      return this.visibleCount;
   }

   public void setVisibleCount(int count) {
      this.visibleCount = count;
   }

   /**
    * Widens the window by 20, refreshes the list, and returns whether rows are still hidden. With
    * 45 records and a window of 1, successive calls give 21 (true), 41 (true), 61 (false).
    */
   public boolean loadMore() {
      this.visibleCount = this.visibleCount + 20;
      this.notifyDataSetChanged();
      return this.heartList.size() > this.visibleCount;
   }

   @Override
   public int getCount() {
      // The min keeps the list from asking for positions past the end when the window exceeds the
      // data, and it also lets the count shrink when records are removed.
      return Math.min(this.visibleCount, this.heartList.size());
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View rowView = convertView;
      // Rows are reused when the list passes a convertView, so each branch below sets every view's
      // state again instead of relying on the inflated defaults.
      if (convertView == null) {
         LayoutInflater inflater = LayoutInflater.from(this.getContext());
         rowView = inflater.inflate(this.itemLayout, parent, false);
      }

      // Any exception while binding is printed, and the row is still returned, possibly half
      // filled.
      try {
         Heart heart = (Heart)this.heartList.get(position);
         // The zone circle is colored only when user preferences are available; its color is the
         // helper's zone threshold value for this record.
         if (UserPreferences.getInstance(this.getContext()) != null) {
            Object bgViewIndicator = rowView.findViewById(R.id.imageViewIconBack);
            ((CircleView)bgViewIndicator).setCircleColor(HeartRateHelper.getInstance().getZoneThresholdForHeart(heart, this.getContext()));
         }

         ((TextView)rowView.findViewById(R.id.value)).setText(String.valueOf(heart.getBpm()));
         // A bpm of zero marks a missed reading: the alert button appears and opens a cancelable
         // hint dialog whose single button just closes it.
         if (heart.getBpm() == 0) {
            rowView.findViewById(R.id.buttonAlert).setVisibility(View.VISIBLE);
            rowView.findViewById(R.id.buttonAlert).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(HeartListAdapter.this.getContext());
                  builder.setMessage(HeartListAdapter.this.getContext().getString(R.string.heart_missed_value_hint));
                  builder.setTitle(HeartListAdapter.this.getContext().getString(R.string.notice_alert_title)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setNegativeButton(17039370, new DialogInterface.OnClickListener() {
                     @Override
                     public void onClick(DialogInterface dialog, int id) {
                     }
                  });
                  builder.show();
               }
            });
         } else {
            rowView.findViewById(R.id.buttonAlert).setVisibility(View.GONE);
         }

         TextView timeText = (TextView)rowView.findViewById(R.id.date);
         TextView hourText = (TextView)rowView.findViewById(R.id.time);
         if (this.startTime > 0L) {
            timeText.setVisibility(View.GONE);
            // Elapsed time is the difference in milliseconds; a reading 90 s after start passes
            // 90000 to formatElapsedTime.
            long timeDiff = heart.getTimestamp2() - this.startTime;
            hourText.setText(AppUtils.formatElapsedTime(this.getContext(), timeDiff));
         } else {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(String.valueOf(heart.getDateLabel(this.getContext(), true)));
            hourText.setText(String.valueOf(heart.formatDate(this.getContext())));
         }

         ImageView moreView = (ImageView)rowView.findViewById(R.id.buttonMore);
         // Compact rows hide the more button and get no click listener, so they offer no edit or
         // delete actions.
         if (this.compact) {
            moreView.setVisibility(View.GONE);
         } else {
            // A fresh ItemActionListener is bound on every bind, so a reused row acts on the
            // record it now shows.
            rowView.setOnClickListener(new ItemActionListener(this, heart));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return rowView;
   }
}
