/*
 * Lets the user edit a list of QuickReply objects handed in by the caller and returns the edited
 * list. The "dataList" extra is copied into replies, and texts mirrors it with one string per
 * reply for the ArrayAdapter. Every change goes to replies first, then refreshList rebuilds texts,
 * so list rows and replies stay in step by index. Taps and the add button both go through
 * editReply, and a long press removes a reply after a confirm dialog. Back and up both end in
 * finishWithResult, the only place in this class that calls setResult.
 */
package com.mc.xiaomi1.ui.button;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.plugin.AppUtils;
import common.CommonUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.QuickReply;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits a list of quick replies: the caller passes the list under "dataList", the screen title
 * under "title" and, for a contact's list, "contactName". A tap edits a reply, a long press
 * deletes it, the add button appends one. On back or up the list goes back under "dataList" with
 * RESULT_OK, together with the "contactName" the caller gave.
 */
public class QuickRepliesActivity extends InsetsBaseActivity {

    /**
     * The list that is handed back as the result; row positions in the ListView index it directly
     * because texts is rebuilt from it in the same order.
     */
    public final ArrayList<QuickReply> replies = new ArrayList<>();
    /**
     * Backing list of the adapter; refreshList clears and refills it from replies, so it is not
     * edited on its own.
     */
    public final List<String> texts = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate and before the layout is inflated, ahead of every
        // string lookup below.
        AppUtils.applySavedLocale(this);

        setContentView(R.layout.activity_quick_replies);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonUtils.setStatusBarColor(getWindow(), color);
        toolbar.setBackgroundColor(color);

        // Only a List is read and only its QuickReply items are kept, so a missing extra, a value
        // of another type or foreign items give fewer or no replies rather than an exception.
        Serializable data = getIntent().getSerializableExtra("dataList");
        if (data instanceof List) {
            for (Object item : (List) data) {
                if (item instanceof QuickReply) {
                    replies.add((QuickReply) item);
                }
            }
        }

        // The adapter needs plain strings, so it shows texts rather than replies; it must exist
        // before the first refreshList call, which notifies it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts);
        ListView listView = findViewById(R.id.listViewQuickReplies);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editReply(position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new MaterialAlertDialogBuilder(QuickRepliesActivity.this)
                        .setTitle(getString(R.string.confirm))
                        .setMessage(getString(R.string.delete_confirm))
                        .setPositiveButton(getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position is the row captured when the long press happened, and
                                // it is used directly as the index into replies.
                                replies.remove(position);
                                refreshList();
                            }
                        })
                        .setNegativeButton(getString(android.R.string.cancel), null)
                        .show();
                // Returning true consumes the long press, so the tap listener does not also open
                // the editor for the same row.
                return true;
            }
        });

        findViewById(R.id.buttonAddQuickReply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 tells editReply to append a new reply instead of replacing one.
                editReply(-1);
            }
        });

        // Fills the list from the copied replies; without this first call the screen starts empty
        // even when data was passed.
        refreshList();
    }

    /**
     * Rebuilds texts from replies in order and notifies the adapter; for example, after deleting
     * the second of three replies texts holds the first and third strings.
     */
    public final void refreshList() {
        texts.clear();
        for (QuickReply reply : replies) {
            texts.add(reply.getText());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks for the text of the reply at position, or of a new one when position is -1. An empty
     * text changes nothing.
     */
    public final void editReply(final int position) {
        final EditText input = new EditText(this);
        if (position >= 0) {
            // An existing reply starts from its current text; a new one starts blank.
            input.setText(replies.get(position).getText());
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(getIntent().getStringExtra("title"))
                .setView(input)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed first, so input made only of spaces counts as empty and the
                        // dialog closes without a change.
                        String text = input.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            return;
                        }
                        if (position >= 0) {
                            // Replaces the entry with a new QuickReply built from the text alone
                            // instead of changing the old object.
                            replies.set(position, new QuickReply(text));
                        } else {
                            replies.add(new QuickReply(text));
                        }
                        refreshList();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), null)
                .show();
    }

    public final void finishWithResult() {
        Intent result = new Intent();
        // The whole list goes back, unchanged entries included; it is empty when every reply was
        // deleted.
        result.putExtra("dataList", replies);
        // Echoes the caller's contactName so the caller can tell which contact the list belongs
        // to; it is null when none was given.
        result.putExtra("contactName", getIntent().getStringExtra("contactName"));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so that leaving this way also returns the list.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow returns the list in the same way as back.
        if (item.getItemId() == android.R.id.home) {
            finishWithResult();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
