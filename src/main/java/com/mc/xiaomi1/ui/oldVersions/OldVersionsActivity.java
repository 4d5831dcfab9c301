/*
 * Shows the release-notes list: onCreate styles the toolbar and status bar, then posts a task to
 * the main looper that shows a progress dialog and sends an asynchronous GET for the changelog. On
 * success the body is parsed by Gson into an OldVersionInfo array, copied into a list and bound to
 * the list view through OldVersionAdapter. On a network failure or a parse error the dialog is
 * dismissed and a failure toast is shown. The toolbar's up arrow finishes the activity.
 */
package com.mc.xiaomi1.ui.oldVersions;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.ui.InsetsBaseActivity;

import cz.msebera.android.httpclient.Header;

import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OldVersionsActivity extends InsetsBaseActivity 
{
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_versions);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        // The up arrow enabled here is handled by the android.R.id.home case in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.release_notes));
        AppHelper.trackScreen(this, OldVersionsActivity.class.getSimpleName());
        final int iToolbarColor = ContextCompat.getColor(OldVersionsActivity.this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), iToolbarColor);
        toolBar.setBackgroundColor(iToolbarColor);

        final ListView appChangelogs = (ListView) findViewById(R.id.listViewOldVersions);
        // Without the list view there is nowhere to show results, so no dialog is shown and no
        // request is sent.
        if (appChangelogs == null) return;
        // Posting queues the dialog and the request for a later pass of the main loop, after
        // onCreate has returned.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() 
        {
            public void run() 
            {
                final ProgressDialog progressDialog = new ProgressDialog(OldVersionsActivity.this);
                progressDialog.setIndeterminate(true);
                progressDialog.setTitle(getString(R.string.notice_alert_title));
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
                final AsyncHttpClient client = new AsyncHttpClient();                
                final RequestParams params = new RequestParams();
                // lp is sent as 1 or 0 depending on AppUtils.isLpEnabled, and code carries
                // AppUtils.getAppCode().
                params.put("lp", AppUtils.isLpEnabled(getApplicationContext()) ? 1 : 0);
                params.put("code", AppUtils.getAppCode());
                // The endpoint is the base URL from ScoreCalculator, then StringTable.firstChar(),
                // then "/changelog".
                final String strBaseURL = ScoreCalculator.getBaseUrl() + StringTable.firstChar()+"/changelog";
                client.get(strBaseURL, params, new AsyncHttpResponseHandler() 
                {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) 
                    {
                        try 
                        {
                            if (progressDialog.isShowing()) progressDialog.dismiss();  
                            // new String(byte[]) decodes with the platform default charset, which
                            // is UTF-8 on Android.
                            String jsonResponse = new String(responseBody);
                            Gson gson = new Gson();
                            // The body must be a top-level JSON array. An object or malformed text
                            // makes Gson throw, and a null result makes Arrays.asList throw; both
                            // end in the catch below with a failure toast.
                            OldVersionInfo[] versionInfos = gson.fromJson(jsonResponse, OldVersionInfo[].class);
                            // Arrays.asList gives a fixed-size list, so it is copied into an
                            // ArrayList that ArrayAdapter's add and remove can change without
                            // throwing.
                            List<OldVersionInfo> items = new ArrayList<OldVersionInfo>(Arrays.asList(versionInfos));
                            final OldVersionAdapter adapter = new OldVersionAdapter(OldVersionsActivity.this, R.layout.list_row_old_version, items);
                            appChangelogs.setAdapter(adapter);
                        } 
                        catch (Exception ex) 
                        {
                            ex.printStackTrace();
                            Toast.makeText(OldVersionsActivity.this, getString(R.string.failed), Toast.LENGTH_LONG).show();	
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) 
                    {
                        // If the activity is finishing or destroyed, nothing is dismissed or
                        // toasted against its window.
                        if (isDestroyed() || isFinishing()) return;
                        try 
                        {
                            if (progressDialog.isShowing()) progressDialog.dismiss(); 
                            Toast.makeText(OldVersionsActivity.this, getString(R.string.failed), Toast.LENGTH_LONG).show();
                        } 
                        catch (Exception ex) 
                        {
                            ex.printStackTrace();
                        }
                    }    
                });                        
            }
        });   
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // Only the up arrow is handled here. Every other item goes to the superclass.
        switch (item.getItemId()) 
        {
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
