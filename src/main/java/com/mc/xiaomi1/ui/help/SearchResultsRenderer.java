/*
 * Runs on the main looper to replace the activity's search results with one inflated row per
 * result, each with a title, cleaned text, tinted icons and a click listener. After the rows are
 * added it shows a toast when there are none, or posts the scroll and open-first steps the
 * original request asked for.
 */
package com.mc.xiaomi1.ui.help;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.R;

import app.plugin.AppUtils;

public class SearchResultsRenderer implements Runnable {
    public final SearchResponseHandler handler;
    public final SearchResponse response;

    public SearchResultsRenderer(SearchResponseHandler handler, SearchResponse response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        // Old rows go first, so an empty reply clears the list; the parent container is only ever
        // made visible here, never hidden.
        HelpCenterActivity.getResultsContainer(handler.activity).removeAllViews();

        if (response.getResults().size() > 0) {
            handler.activity.findViewById(R.id.containerParentResults).setVisibility(View.VISIBLE);
        }

        for (SearchResponse.SearchResult result : response.getResults()) {
            final View view = LayoutInflater.from(handler.activity).inflate(R.layout.help_search_item, HelpCenterActivity.getResultsContainer(handler.activity), false);
            final TextView textViewTitle = view.findViewById(R.id.textViewTitle);
            textViewTitle.setText(result.getTitle());
            // 16 dp in pixels; setCompoundDrawables uses each drawable's bounds as set, so both
            // icons get 0, 0, sz, sz first and a null drawable is simply skipped.
            int sz = AppUtils.dpToPx(handler.activity, 16.0F);
            Drawable icon = ContextCompat.getDrawable(handler.activity, R.drawable.help);
            if (icon != null) {
                icon.setBounds(0, 0, sz, sz);
                icon.setTint(ContextCompat.getColor(handler.activity, R.color.drawableTintColor));

                textViewTitle.setCompoundDrawables(icon, null, null, null);
                textViewTitle.setCompoundDrawablePadding(10);
            }

            final TextView textViewText = view.findViewById(R.id.textViewText);
            // The result text is passed through AppUtils.cleanHtml before display.
            textViewText.setText(AppUtils.cleanHtml(result.getText()));

            Drawable reply = ContextCompat.getDrawable(handler.activity, R.drawable.reply);
            if (reply != null) {
                reply.setBounds(0, 0, sz, sz);
                reply.setTint(ContextCompat.getColor(handler.activity, R.color.drawableTintColor));

                textViewText.setCompoundDrawables(reply, null, null, null);
                textViewText.setCompoundDrawablePadding(10);
            }

            // One listener serves both the row and its continue-reading button.
            final SearchResultClickListener listener = new SearchResultClickListener(this, result);
            view.setOnClickListener(listener);
            view.findViewById(R.id.buttonContinueRead).setOnClickListener(listener);
            HelpCenterActivity.getResultsContainer(handler.activity).addView(view);
        }
        if (response.getResults().size() == 0) {
            Toast.makeText(handler.activity, R.string.help_center_no_result, Toast.LENGTH_LONG).show();
        } else {
            // Both runnables are posted to the scroll view's queue in order, so scrolling runs
            // before the first result opens, and neither runs for an empty list.
            if (handler.scrollToParent)
                handler.activity.findViewById(R.id.scrollView).post(new ScrollToParentRunnable(this));
            if (handler.openFirstResult)
                handler.activity.findViewById(R.id.scrollView).post(new OpenFirstResultRunnable(this));
        }

    }

}
