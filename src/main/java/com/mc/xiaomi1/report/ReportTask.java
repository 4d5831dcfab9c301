package com.mc.xiaomi1.report;

import android.app.Activity;

import com.mc.xiaomi1.model.UserPreferences;

/**
 * The request that sends the app's licence or supporter record to the app's own server and applies
 * its answer. No server of the app is reachable from here: the request is refused, so nothing
 * stored changes and every licence and supporter check keeps its unpaid state. The listener still
 * hears that the request ended (a ResultListener: not successful), on the task's own thread.
 */
public class ReportTask {

    /**
     * Told when the request has ended, whatever its answer.
     */
    public interface CompletionListener {
        void onComplete();
    }

    /**
     * Told when the request has ended, and whether the server took the record.
     */
    public interface ResultListener {
        void onComplete(boolean success);
    }

    public final Activity activity;
    public final String scheme;
    public final String kind;
    public final UserPreferences preferences;
    public final String text;
    public final CompletionListener completionListener;
    public final ResultListener resultListener;

    public ReportTask(Activity activity, String scheme, String kind, UserPreferences preferences, String text, CompletionListener listener) {
        this(activity, scheme, kind, preferences, text, listener, null);
    }

    public ReportTask(Activity activity, String scheme, String kind, UserPreferences preferences, String text, CompletionListener listener, boolean quiet) {
        this(activity, scheme, kind, preferences, text, listener, null);
    }

    public ReportTask(Activity activity, String scheme, String kind, UserPreferences preferences, String text, String accountName, String recordKey, int level, String account, ResultListener listener) {
        this(activity, scheme, kind, preferences, text, null, listener);
    }

    private ReportTask(Activity activity, String scheme, String kind, UserPreferences preferences, String text, CompletionListener completionListener, ResultListener resultListener) {
        this.activity = activity;
        this.scheme = scheme;
        this.kind = kind;
        this.preferences = preferences;
        this.text = text;
        this.completionListener = completionListener;
        this.resultListener = resultListener;
    }

    /**
     * Runs the request off the main thread; it is refused, and the listener is told.
     */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (completionListener != null) {
                    completionListener.onComplete();
                }
                if (resultListener != null) {
                    resultListener.onComplete(false);
                }
            }
        }).start();
    }
}
