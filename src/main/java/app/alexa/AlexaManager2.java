/*
 * Drives an Alexa Voice Service session over HTTP: every request first goes through
 * requestAuthorization, whose TokenRetryListener stores the access token and then calls the
 * listener that does the actual work, such as SendEventListener, RecognizeListener,
 * StreamRecognizeListener or CapabilitiesListener. A long-lived GET on the directives path
 * (DownchannelTask) reads multipart directives pushed by the server, while event and recognize
 * posts parse their replies in handleResponse and parseMultipartResponse; both paths hand
 * Directive objects to the AlexaListener on the main thread. The fair one-permit requestLock keeps
 * downchannel setup, events and recognize posts from overlapping, and shared counters for token
 * retries, reconnects, throttles and unauthorized replies steer the retries. A ping loop, an
 * hourly inactivity timer and a queue of notification sounds run beside these flows.
 */
package app.alexa;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import app.config2.AppConfig;


import app.plugin.AppUtils;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.authorization.api.AmazonAuthorizationManager;
import com.amazon.identity.auth.device.authorization.api.AuthzConstants;
import com.amazon.identity.auth.device.shared.APIListener;
import com.mc.xiaomi1.R;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

import org.apache.commons.fileupload.MultipartStream;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// Alexa Voice Service client: authorization, event and recognize requests,
// the directive downchannel, ping keep-alive, inactivity and capabilities reports.
public class AlexaManager2 
{

    // TYPE AUTH
    public class TokenRetryListener implements APIListener 
    {
        /**
         * The manager whose accessToken and tokenRetryCount this listener updates before anything
         * else sees the result.
         */
        public final AlexaManager2 manager;
        /**
         * The listener that gets the final outcome once a token is present or the retries run out;
         * it is also handed unchanged to every retried requestAuthorization call.
         */
        public final APIListener delegate;

        public TokenRetryListener(AlexaManager2 manager, APIListener delegate) {
            this.manager = manager;
            this.delegate = delegate;
        }

        /**
         * Stores whatever token the bundle holds, even null, so every later request reads it
         * through getAccessToken. A null token counts as a failure against tokenRetryCount, which
         * all requests share and which is reset only at construction and in the downchannel's
         * unauthorized and failure paths: starting from 0, the first four nulls retry (counts 1 to
         * 4) and the fifth, at count 5, reports ERROR_INVALID_TOKEN to the delegate.
         */
        @Override
        public void onSuccess(Bundle results) 
        {
	    String token = results.getString(AuthzConstants.BUNDLE_KEY.TOKEN.b);
	    setAccessToken(manager, token);
	    
            if (getAccessToken(manager) == null) 
            {
                incrementTokenRetryCount(manager);
                if (getTokenRetryCount(manager) < 5) 
                {
                    // Blocks the thread that delivered this callback for one second before the
                    // retry is posted to the main thread.
                    try  { Thread.sleep(1000); } 
                    catch (final InterruptedException e) { /* ignored */ }
                    
                    // The retry goes through requestAuthorization again, so a new
                    // TokenRetryListener wrapping the same delegate handles its outcome while the
                    // shared count keeps growing.
                    runOnMain(manager, new RetryAuthTask(this));
                } else {
                    AuthError error = new AuthError("Access token is null.", AuthError.ERROR_TYPE.ERROR_INVALID_TOKEN);
                    delegate.b(error);
                }
            } 
            else 
            {
                // Success passes the bundle on unchanged and leaves tokenRetryCount where it is.
                delegate.onSuccess(results);
            }
        }

        /**
         * Handles an AuthError, possibly null, with the same shared retry budget as a null token:
         * from a count of 0 there are up to four retries one second apart, then the error itself
         * goes to the delegate.
         */
        @Override
        public void b(AuthError ae) 
        {
            if (ae != null) 
            {
                AuthError.ERROR_TYPE.ERROR_IO.equals(ae.L2());
            }
            incrementTokenRetryCount(manager);
                
            if (getTokenRetryCount(manager) < 5) 
            {
                try  { Thread.sleep(1000); } 
                catch (final InterruptedException e) { /* ignored */ }
                    
                runOnMain(manager, new ResumeAuthTask(this));
            } else {
                delegate.b(ae);
            }
        }
        // Nested task: retries auth after null access token
        public class RetryAuthTask implements Runnable 
        {
            /**
             * Both retry tasks run on the main thread and call requestAuthorization with the
             * original delegate, which wraps it in a fresh TokenRetryListener.
             */
            public final TokenRetryListener owner;

            public RetryAuthTask(TokenRetryListener owner) { this.owner = owner; }

            @Override
            public void run() { 
	        owner.manager.requestAuthorization(owner.delegate);
	        }
        }
        // Nested task: retries auth after an auth error
        public class ResumeAuthTask implements Runnable 
        {
            public final TokenRetryListener owner;

            public ResumeAuthTask(TokenRetryListener owner) { this.owner = owner; }
 
            @Override
            public void run() { 
            owner.manager.requestAuthorization(owner.delegate); 
            }
        }
    }
    // TYPE CAPS
    public class CapabilitiesListener implements APIListener 
    {
        /**
         * Manager used for the token, HTTP client, backoff state and preferences.
         */
        public final AlexaManager2 manager;

        public CapabilitiesListener(AlexaManager2 manager) { this.manager = manager; }

        /**
         * Runs once a token is present: PUTs the device capability list, eleven interface entries
         * under envelope version 20160207, as JSON with the bearer token, then branches on the
         * status. Every exception, including a network failure, is swallowed, so a failed report
         * leaves CAPABILITIES_CODE_KEY unchanged and the next reportCapabilitiesIfChanged call
         * tries again.
         */
        @Override
        public void onSuccess(Bundle results) 
        {
            try {
                JSONObject event = new JSONObject().put("envelopeVersion", "20160207")
                        .put("capabilities", new JSONArray()
                        .put(new JSONObject().put("type", "AlexaInterface").put("interface", "Alerts").put("version", "1.1"))
                        .put(new JSONObject().put("type", "AlexaInterface").put("interface", "AudioPlayer").put("version", "1.5"))
                        .put(new JSONObject().put("type", "AlexaInterface").put("interface", "Notifications").put("version", "1.0"))
                        .put(new JSONObject().put("type", "AlexaInterface").put("interface", "PlaybackController").put("version", "1.0"))
                        .put(new JSONObject().put("type", "AlexaInterface").put("interface", "Settings").put("version", "1.0"))
                        .put(new JSONObject().put("type", "AlexaInterface").put("interface", "Speaker").put("version", "1.0"))
                        .put(new JSONObject().put("type", "AlexaInterface").put("interface", "SpeechRecognizer").put("version", "2.0"))
                        .put(new JSONObject().put("type", "AlexaInterface").put("interface", "SpeechSynthesizer").put("version", "1.3"))
                        .put(new JSONObject().put("type", "AlexaInterface").put("interface", "InteractionModel").put("version", "1.2"))
                        .put(new JSONObject().put("type", "AlexaInterface").put("interface", "System").put("version", "1.0"))
                        .put(new JSONObject().put("type", "AlexaInterface").put("interface", "TemplateRuntime").put("version", "1.0")));
                        
                // The target URL is decoded from a Base64 constant each time the report is built,
                // and the body is sent with PUT rather than POST.
                Request request = new Request.Builder().url(new String(Base64.decode("aHR0cHM6Ly9hcGkuYW1hem9uYWxleGEuY29tL3YxL2RldmljZXMvQHNlbGYvY2FwYWJpbGl0aWVz", 0)))
                .header("Authorization", "Bearer " + getAccessToken(manager))
                .put(RequestBody.create(MediaType.get("application/json"), event.toString())).build();
                    
                // The call runs synchronously on whatever thread delivered the authorization
                // callback, and it does not take the request lock.
                Response response = getHttpClient(manager).execute(request).execute();

                String body = response.body().string();

                DatabaseManager.isNotEmpty(body);
	      	        
                response.code();
                
                // A 500 waits backoffSeconds seconds, then doubles the delay while it is below
                // 256, so successive waits are 1, 2, 4 up to 128, then 256, 256; backoffSeconds is
                // changed only here, so a later 500 starts from the grown value.
                if (response.code() == 500) 
                {
                    DatabaseManager.sleep(getBackoffSeconds(manager) * 1000);
                    
                    if (getBackoffSeconds(manager) < 256) {
                        setBackoffSeconds(manager, getBackoffSeconds(manager) * 2);
                    }
                    
                    // The retry starts over from reportCapabilitiesIfChanged on the main thread,
                    // which re-checks the stored version code and requests a fresh token.
                    runOnMain(manager, new ReportCapabilitiesTask(this));
                }
                
                // Only a 204 marks the report done: the current app version code is stored, so
                // reportCapabilitiesIfChanged skips until the version code changes.
                if (response.code() == 204) {
                	SharedPreferences prefs = AlexaManager2.getStoredPreferences(manager);
                	prefs.edit().putInt(CAPABILITIES_CODE_KEY, AppUtils.getVersionCode()).apply();
                }
            }
            catch (Exception e) { /* ignored */ }
        }

        /**
         * An AuthError, possibly null, is reported to the AlexaListener as an IOException on the
         * main thread; no retry is scheduled.
         */
        @Override
        public void b(AuthError ae) 
        {
            runOnMain(manager, new CapabilitiesErrorTask(this, ae));
        }
        // Nested task: retries capabilities report after 500 server error
        public class ReportCapabilitiesTask implements Runnable 
        {
            public final CapabilitiesListener owner;
            
            public ReportCapabilitiesTask(CapabilitiesListener owner) { this.owner = owner; }
            
            @Override
            public void run() { 
            owner.manager.reportCapabilitiesIfChanged(); 
            }
        }

        // Nested task: reports the auth error to the listener
        public class CapabilitiesErrorTask implements Runnable 
        {
            public final CapabilitiesListener owner;

            
            public final AuthError error;
            
            public CapabilitiesErrorTask(CapabilitiesListener owner, AuthError error) { this.owner = owner; this.error = error; }

            @Override
            public void run() {
                // The message carries the error type and text when an AuthError is present; a null
                // error yields the bare Connection Error message.
                if (error != null) {
                    AlexaListener listener = getListener(owner.manager);
                    listener.onError(new IOException("Connection Error: " + error.L2() + " / " + error.getMessage()));
                } else {
                    AlexaListener listener = getListener(owner.manager);
                    listener.onError(new IOException("Connection Error."));
                }
            }
        }
    }

    public class DownchannelTask implements Runnable 
    {
        /**
         * Manager whose downchannel fields (response, open flag, stop and shutdown flags and
         * counters) this task reads and updates.
         */
        public final AlexaManager2 manager;

        public DownchannelTask(AlexaManager2 manager) { this.manager = manager; }

        /**
         * Opens the downchannel and reads it until the stream ends or fails, dispatching each
         * directive to the AlexaListener on the main thread. It runs on DatabaseManager.executor
         * and blocks for the life of the connection. Failures funnel into the inner catch block,
         * which, unless a stop or shutdown was requested, re-authorizes and starts a new
         * DownchannelTask; the outer Throwable catch only logs.
         */
        @Override
        public void run() 
        {
            try {
                // Clearing stopped here means a startDownchannel after stopDownchannel re-enables
                // reconnects; stopDownchannel sets it back to true before closing the body, so the
                // read failure that follows does not reconnect.
                setStopped(manager, false);

                Request request;
                Matcher matcher;
                
                try {
                    // directiveRetries counts connection attempts since its last reset by a
                    // delivered binary audio part, a new recognize request or reset; attempts run
                    // at counts 0 to 4, and the sixth call, seeing 5, reports an error and gives
                    // up without reconnecting.
                    if (directiveRetries > 4) {
                    	AlexaListener listener = getListener(manager);
                        listener.onError(new IOException("Connection Error: v20160207/directives"));
                        return;
                    }
                    
                    directiveRetries++;
                    String url = getEndpoint(manager) + "v20160207/directives";
                    request = new Request.Builder().url(url)
                            .header("Authorization", "Bearer " + getAccessToken(manager)).build();
                    // Holding the shared request lock while the GET is issued keeps events and
                    // recognize posts from going out until execute returns for this connection.
                    getRequestLock(manager).acquireUninterruptibly();
                } catch (Exception e) {
                    return;
                }

                // Tracks whether the request lock still has to be released on failure
                boolean lockHeld = true;
                            
                try {
                    // withoutTimeouts keeps the long-lived stream from being cut by read timeouts;
                    // the response is stored on the manager so stopDownchannel, resetSession and
                    // the catch block can close its body.
                    setDownchannelResponse(manager, getHttpClient(manager).withoutTimeouts().execute(request).execute());
                        
                    getRequestLock(manager).release();
                    lockHeld = false;

                    getReconnectAttempts(manager);

                    // A shutdown requested while the GET was pending stops the downchannel at once
                    // instead of reading it.
                    if (isShutdownFlagSet(manager)) {
                        manager.stopDownchannel();
                        return;
                    }

                    // Only the change from closed to open with a 2xx status notifies the listener,
                    // through ConnectionLostTask; a channel already marked open stays silent.
                    if (!isDownchannelActive(manager) && getDownchannelResponse(manager).code() >= 200 && getDownchannelResponse(manager).code() < 300) 
                    {
                        getReconnectAttempts(manager);
                	    
                	    setDownchannelOpen(manager, true);
                	    runOnMain(manager, new ConnectionLostTask(this));
                	    
                    }
                    Headers headers = getDownchannelResponse(manager).headers();

                    if (getReconnectAttempts(manager) < 30) 
                    {
                        Set<String> headerNames = headers.names();
                        for (String name : headerNames) {
                        }
                    }
                        
                    String contentType = getDownchannelResponse(manager).header("content-type");
                        
                    DatabaseManager.isNotEmpty(contentType);
                                                    
                    // Without a content-type header the matcher stays null and the body is handled
                    // below as a JSON reply.
                    if (DatabaseManager.isNotEmpty(contentType)) {
                        // Extracts the multipart boundary token, stopping at a semicolon or
                        // whitespace; for example a header of multipart/related; boundary=abc123;
                        // type=x yields abc123.
                        matcher = Pattern.compile("boundary=([^;\\s]+)", Pattern.CASE_INSENSITIVE).matcher(contentType);
                            
                    } else {
                        matcher = null;
                    }
                        
                    if (matcher != null && matcher.find()) 
                    {
                            
                        String boundary = matcher.group(1);
                        // A multipart reply shows the token was accepted, so the run of
                        // unauthorized replies starts over.
                        setUnauthorizedCount(manager, 0);
                            
                        // Maps a content id to a speak or play directive whose audio arrives in a
                        // later binary part; entries live only for this connection.
                        HashMap<String, Directive> state = new HashMap<>();
        
                        MultipartStream multipart = new MultipartStream(getDownchannelResponse(manager).body().byteStream(), boundary.getBytes("UTF-8"));
                        // skipPreamble returns false when no first boundary is found, in which
                        // case the loop is skipped and the task ends.
                        boolean nextPart = multipart.skipPreamble();
                            
                        while (nextPart) 
                        {
                            String headers2 = multipart.readHeaders();
                                
                            // Each part must carry a content-type header; a part without one
                            // throws IOException, which ends the stream and leads into the
                            // reconnect path in the catch block.
                            matcher = Pattern.compile("content-type: (\\S+)\\b", Pattern.CASE_INSENSITIVE).matcher(headers2);

                            if (!matcher.find()) {
                                throw new IOException("No content-type header downchannel part.");
                            }

                            String contentType2 = matcher.group(1).toLowerCase();
                                
                            // The content id is optional here; a binary part without one cannot be
                            // matched to a directive and is dropped.
                            matcher = Pattern.compile("content-id: <(\\S+)>", Pattern.CASE_INSENSITIVE).matcher(headers2);
                            String contentId = "";

                            if (matcher.find()) {
                                contentId = matcher.group(1);
                            }

                            ByteArrayOutputStream output = new ByteArrayOutputStream();
                            // The whole part body is buffered in memory before it is handled.
                            multipart.readBodyData(output);

                            if (contentType2.equals("application/octet-stream")) 
                            {
                                // A binary part is used only if a directive announced its content
                                // id earlier on this connection; the entry is removed once used,
                                // so a second part with the same id is ignored.
                                if (DatabaseManager.isNotEmpty(contentId) && state.containsKey(contentId)) 
                                {
                                    Directive directive = state.get(contentId);
                                        
                                    if (directive != null) {
                                    	final byte[] audioData = output.toByteArray();
                                    	final Directive pendingDirective = directive;
                                        	
                                    	// The audio bytes travel with the directive as a
                                    	// PlaybackItem that has no URL.
                                    	pendingDirective.item = new PlaybackItem(pendingDirective.json, audioData, null);

                                    	state.remove(contentId);
                                       	
                                    	runOnMain(manager, new AudioDirectiveTask(this, pendingDirective));
                                     
                                    	// A delivered audio directive resets the connection
                                    	// attempt budget checked at the top of run.
                                    	directiveRetries = 0;
                       		    }
                                }
                                    
                            } else {
                                    
                                // Non-binary parts are decoded as UTF-8; only application/json
                                // parts are parsed, and other types are skipped.
                                String responseBody = new String(output.toByteArray(), "UTF-8");
                                if (contentType2.equals("application/json"))
                                { 
                                    final JSONTokener tokener = new JSONTokener(responseBody);
                                    final JSONObject json = (JSONObject) tokener.nextValue();
                                    final Directive directive = new Directive(json);
                                    // The comparisons use lower-case names, so these branches
                                    // match only when Directive holds namespace and name in lower
                                    // case.
                                    if (directive.namespace.equals("speechsynthesizer") && directive.name.equals("speak")) 
                                    {
                                        
                                        // optString returns an empty string when the payload has
                                        // no caption, which sends the directive on to the URL
                                        // handling below.
                                        String captionText = directive.json.getJSONObject("payload").optString("caption");
                                             
                                        if (!TextUtils.isEmpty(captionText)) 
                                        {

                                            // The caption is reduced to plain text by
                                            // stripCaptionText before it is passed on.
                                            final String caption = stripCaptions(AlexaManager2.this, captionText);
                                                
                                            // While a streamed recognize is active, as set by
                                            // sendRecognizeStream, the caption goes to the app's
                                            // service through an action intent and lastCaptionTime
                                            // is stamped, which holds back the completion action
                                            // in parseMultipartResponse for 20 seconds. Both
                                            // caption branches return from run, so this task reads
                                            // no further parts of the downchannel reply.
                                            if (streaming) {
                                                Intent intent = AppUtils.getActionIntent("5ae2492a-3fc1-41aa-bc78-afaed68e155c");
                                                intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", caption);
                                                AppUtils.startService(context, intent);
                                                lastCaptionTime = System.currentTimeMillis();
                                                return;
                                            }
                                            // Outside streaming the caption is handed to
                                            // AlexaManager.notifyAlexa with this manager's
                                            // context.
                                            AlexaManager alexa = AlexaManager.getInstance();
                                            alexa.notifyAlexa(AlexaManager2.this.context, caption);
                                            return;
                                        }

                                        // A speak directive without a caption must have
                                        // payload.url; a missing url throws JSONException, which
                                        // ends the connection through the catch block.
                                        String urlStr = directive.json.getJSONObject("payload").getString("url");
                                        // A cid: URL in any case is parked in state under the id
                                        // with the prefix stripped, so cid:abc is stored as abc
                                        // until its binary part arrives; an http or https URL is
                                        // dispatched at once; any other scheme is dropped.
                                        if (urlStr.toLowerCase().startsWith("cid:")) {
                                            state.put(urlStr.replaceAll("(?i)^cid:", ""), directive);
                                        } else if (urlStr.toLowerCase().startsWith("http")) {
                                            
                                            directive.item = new PlaybackItem(directive.json, null, urlStr);
                                            final Directive pending = directive;
                                            runOnMain(manager, new SpeakDirectiveTask(this, pending));
                                        }
                                            
                                    } else if (directive.namespace.equals("speechrecognizer") && directive.name.equals("stopcapture")) 
                                    {
                                            
                                        // StopCapture closes the recording stream through
                                        // AlexaManager using this manager's context.
                                        AlexaManager.getInstance().closeStream(AlexaManager2.this.context);
                                            
                                    } else if (directive.namespace.equals("audioplayer") && directive.name.equals("play")) 
                                    {
                                            
                                        // AudioPlayer.Play reads its URL from
                                        // payload.audioItem.stream.url and follows the same cid
                                        // and http split as speak.
                                        String urlStr = directive.json.getJSONObject("payload").getJSONObject("audioItem").getJSONObject("stream").getString("url");
                                            
                                        if (urlStr.toLowerCase().startsWith("cid:")) 
                                        {
                                            state.put(urlStr.replaceAll("(?i)^cid:", ""), directive);
                                                
                                        } else if (urlStr.toLowerCase().startsWith("http")) 
                                        {
                                            directive.item = new PlaybackItem(directive.json, null, urlStr);
                                            final Directive dir = directive;
                                            runOnMain(manager, new PlayDirectiveTask(this, dir));
                                               
                                        }
                                           
                                    } else 
                                    {
                                        // Every other directive is dispatched as it arrived; the
                                        // listener decides what to do with it.
                                        final Directive other = directive;
                                        runOnMain(manager, new OtherDirectiveTask(this, other));
                                    }
                                        
                                }
                            }
                            // readBoundary returns false after the closing boundary, which ends
                            // the loop; a stream that breaks in the middle of a part throws
                            // instead.
                            nextPart = multipart.readBoundary();
                        }
                        // A multipart stream that ends normally finishes the task without
                        // scheduling a reconnect; the lock was already returned after execute.
                        return;
                    }

                    // A reply without a multipart boundary is read whole and expected to be a JSON
                    // object; a body that parses to anything else throws ClassCastException and
                    // goes to the catch block.
                    String body = getDownchannelResponse(manager).body().string();

                    final JSONTokener tokener = new JSONTokener(body);
                    final JSONObject json = (JSONObject) tokener.nextValue();
                            
                    // An unauthorized reply refills the token retry budget and counts toward
                    // three: the first two request a token and reopen the channel through
                    // AuthRetryListener, the third calls onUnauthorized on this worker thread and
                    // resets the count without reconnecting.
                    if (json.has("payload") && json.getJSONObject("payload").has("code") && json.getJSONObject("payload").getString("code").equals("UNAUTHORIZED_REQUEST_EXCEPTION")) 
                    {
                        setTokenRetryCount(manager, 0);
                        incrementUnauthorizedCount(manager);
                                
                        if (getUnauthorizedCount(manager) >= 3) {
			    AlexaListener listener = getListener(manager);
                            listener.onUnauthorized();
					
                            setUnauthorizedCount(manager, 0);
                            return;
                        }
                        final APIListener listener = new AuthRetryListener(this);
                        manager.requestAuthorization(listener);
                        return;
                    }
                            
                    // Server or throttling errors reopen the channel after 500 ms on the main
                    // looper, unless a stop or shutdown arrives first, which DelayedPollTask
                    // checks.
                    if (json.has("payload") && json.getJSONObject("payload").has("code") && (json.getJSONObject("payload").getString("code").equals("INTERNAL_SERVICE_EXCEPTION") || json.getJSONObject("payload").getString("code").equals("THROTTLING_EXCEPTION"))) {
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedPollTask(this), 500);
                        return;
                    }
                    // Any other JSON reply ends the task without a reconnect.
                    return;
                }
                catch (Exception e) {
                    e.printStackTrace();

                    // The stored response may still be the one from an earlier connection if
                    // execute threw; its body is closed either way.
                    if (getDownchannelResponse(manager) != null) {
                        getDownchannelResponse(manager).body().close();
                    }
                    
                    // The permit is returned here only when execute failed before the normal
                    // release, keeping the semaphore at one permit.
                    if (lockHeld) {
                        getRequestLock(manager).release();
                    }
                    
                    // A failure caused by stopDownchannel or a shutdown does not reconnect.
                    if (!isStopRequested(manager) && !isShutdownFlagSet(manager)) {
                        // reconnectAttempts is set to 0 only in the constructor, so this
                        // first-failure notice fires at most once per manager, and only if the
                        // channel had not been marked open.
                        if (!isDownchannelActive(manager) && getReconnectAttempts(manager) == 0) {
                            incrementReconnectAttempts(manager);
                            runOnMain(manager, new NotifyConnectionLostTask(this));
                         }


                        // Losing an open channel counts an attempt, clears the open flag so the
                        // next successful GET reports the channel restored, and reports
                        // onConnectionLost.
                        if (isDownchannelActive(manager)) 
                        {
                            incrementReconnectAttempts(manager);

                            if (getReconnectAttempts(manager) != 30
                                    && getReconnectAttempts(manager) < 30 && Build.VERSION.SDK_INT >= 23)
                            {
                                PowerManager power = (PowerManager) AlexaManager2.getContext(manager).getSystemService(Context.POWER_SERVICE);
                            }
                                                       
                            setDownchannelOpen(manager, false);
                            runOnMain(manager, new ReconnectNotifyTask(this));
                        }

                        // The token retry budget is refilled and this worker waits one second
                        // before asking for a token; AuthPollListener then starts a new
                        // DownchannelTask.
                        setTokenRetryCount(manager, 0);
                        DatabaseManager.sleep(1000);
                        
                        APIListener authListener = new AuthPollListener(this);
                        manager.requestAuthorization(authListener);
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // Dispatches a directive whose binary audio part has arrived
        public class AudioDirectiveTask implements Runnable 
        {
            public final DownchannelTask owner;
            
            public final Directive directive;
            
            public AudioDirectiveTask(DownchannelTask owner, Directive directive) { this.owner = owner; this.directive = directive; }
            
            @Override
            public void run() { 
                // Downchannel directives are delivered with 0 in place of a message id, unlike
                // handleResponse, which passes the id of the request that produced them.
                AlexaListener listener = getListener(owner.manager); 
                listener.onDirective(directive, 0); 
            }
        }

        // Speak directive with external URL dispatch
        public class SpeakDirectiveTask implements Runnable 
        {
            public final DownchannelTask owner;
            
            public final Directive directive;
            
            public SpeakDirectiveTask(DownchannelTask owner, Directive directive) {
                this.owner = owner;
                this.directive = directive;
            }
            
            @Override
            public void run() { 
                AlexaListener listener = getListener(owner.manager); 
                listener.onDirective(directive, 0); 
            }
        }
        
        public class PlayDirectiveTask implements Runnable 
        {
            public final DownchannelTask owner;
            
            public final Directive directive;
            
            public PlayDirectiveTask(DownchannelTask owner, Directive directive) { this.owner = owner; this.directive = directive; }
            
            @Override
            public void run() { 
                AlexaListener listener = getListener(owner.manager); 
                listener.onDirective(directive, 0); 
            }
        }
        
        // Reports that the downchannel is open again
        public class ConnectionLostTask implements Runnable 
        {
            public final DownchannelTask owner;
            
            public ConnectionLostTask(DownchannelTask owner) { this.owner = owner; }
            
            @Override
            public void run() { 
                // Calls onConnectionRestored; it is posted when a 2xx GET first marks the channel
                // open.
                getListener(owner.manager).onConnectionRestored(); 
            }
        }

        public class OtherDirectiveTask implements Runnable 
        {
            public final DownchannelTask owner;
            
            public final Directive directive;
            
            public OtherDirectiveTask(DownchannelTask owner, Directive directive) { this.owner = owner; this.directive = directive; }

            @Override
            public void run() {
                AlexaListener listener = getListener(owner.manager); 
                listener.onDirective(directive, 0); 
            }
        }

        // Reopens the downchannel after re-authorizing an unauthorized request
        public class AuthRetryListener implements APIListener 
        {
            public final DownchannelTask owner;
            
            public AuthRetryListener(DownchannelTask owner) { this.owner = owner; }

            /**
             * With a fresh token the channel is reopened from the main thread; this path does not
             * check the stop flag, but startDownchannel still skips after a shutdown or reset.
             */
            @Override
            public void onSuccess(Bundle results) { runOnMain(owner.manager, new RetryTask(this)); }

            /**
             * An IO-type AuthError waits 30 seconds before reopening; any other error, or a null
             * one, is reported through onUnauthorized and no reconnect follows.
             */
            @Override
            public void b(AuthError ae) {
                if (ae != null && ae.L2().equals(AuthError.ERROR_TYPE.ERROR_IO)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new RetryDelayTask(this), 30000);
                } else {
                   AlexaListener listener = getListener(owner.manager);
                   listener.onUnauthorized();
                }
            }

            public class RetryTask implements Runnable 
            {
                public final AuthRetryListener owner;
                
                public RetryTask(AuthRetryListener owner) { this.owner = owner; }
                
                @Override
                public void run() { 
                owner.owner.manager.startDownchannel(); 
                }
            }
            
            public class RetryDelayTask implements Runnable 
            {
                public final AuthRetryListener owner;
                
                public RetryDelayTask(AuthRetryListener owner) { this.owner = owner; }
                
                @Override
                public void run() {
                    // A stop requested during the 30-second wait cancels the reconnect;
                    // startDownchannel itself also skips when shutdown is set or the context was
                    // cleared.
                    if (isStopRequested(owner.owner.manager)) {
                        return;
                    }
                    owner.owner.manager.startDownchannel();
                }
            }
        }

        // Reopens the downchannel after it failed
        public class AuthPollListener implements APIListener 
        {
            public final DownchannelTask owner;
            
            public AuthPollListener(DownchannelTask owner) { this.owner = owner; }

            /**
             * Same handling as AuthRetryListener, used after a failed or broken connection rather
             * than after an unauthorized reply.
             */
            @Override
            public void onSuccess(Bundle results) { runOnMain(owner.manager, new PollRunTask(this)); }

            @Override
            public void b(AuthError ae) {
                if (ae != null && ae.L2().equals(AuthError.ERROR_TYPE.ERROR_IO)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new PollDelayTask(this), 30000);
                } else {
                   AlexaListener listener = getListener(owner.manager);
                   listener.onUnauthorized();
                }
            }

            public class PollRunTask implements Runnable 
            {
                public final AuthPollListener owner;
                
                public PollRunTask(AuthPollListener owner) { this.owner = owner; }
                
                @Override
                public void run() { owner.owner.manager.startDownchannel(); }
            }
            
            public class PollDelayTask implements Runnable 
            {
                public final AuthPollListener owner;
                
                public PollDelayTask(AuthPollListener owner) { this.owner = owner; }
                
                @Override
                public void run() { 
                    if (isStopRequested(owner.owner.manager)) {
                        return;
                    }
                    owner.owner.manager.startDownchannel();   
                }
            }
        }

        // Connection lost notification after an open downchannel failed
        public class ReconnectNotifyTask implements Runnable
        {
            public final DownchannelTask owner;
            
            public ReconnectNotifyTask(DownchannelTask owner) { this.owner = owner; }
            
            @Override
            public void run() { 
                // Posted each time a channel marked open fails; because the open flag is cleared
                // at the same time, the listener hears once per lost connection.
                getListener(owner.manager).onConnectionLost(); 
            }
        }
        
        // Connection lost notification (first failure)
        public class NotifyConnectionLostTask implements Runnable
        {
            public final DownchannelTask owner;

            public NotifyConnectionLostTask(DownchannelTask owner) { this.owner = owner; }

            @Override
            public void run() {
                 getListener(owner.manager).onConnectionLost();
            }
        }
    
        // Reopens the downchannel after a service or throttling error
        public class DelayedPollTask implements Runnable 
        {
            public final DownchannelTask owner;
            
            public DelayedPollTask(DownchannelTask owner) { this.owner = owner; }
            
            @Override
            public void run() { 
                // The flags are checked when the delay ends, so a stop or shutdown during the 500
                // ms wait cancels the reconnect.
                if (isShutdownFlagSet(owner.manager) || isStopRequested(owner.manager)) {
                    return;
                }
                owner.manager.startDownchannel();   
            }
        }
    }

    public class RecognizeListener implements APIListener 
    {
        /**
         * The JSON array placed under context in the Recognize event.
         */
        public final AlexaManager2 manager;
        public final org.json.JSONArray request;
        /**
         * Used as the event messageId and as the id passed to onRecognizeComplete and onDirective.
         */
        public final int messageId;
        public final int dialogRequestId;
        public final boolean tapInitiated;
        /**
         * Sent as payload.initiator only on the tapInitiated path, and only when not null.
         */
        public final org.json.JSONObject initiator;
        /**
         * The file whose bytes are posted as the audio part, declared in the payload as 16 kHz
         * mono L16.
         */
        public final File audioFile;

        public RecognizeListener(AlexaManager2 manager, org.json.JSONArray request, int messageId, int dialogRequestId, boolean tapInitiated, org.json.JSONObject initiator, File audioFile) 
        {
            this.manager = manager;
            this.request = request;
            this.messageId = messageId;
            this.dialogRequestId = dialogRequestId;
            this.tapInitiated = tapInitiated;
            this.initiator = initiator;
            this.audioFile = audioFile;
        }

        /**
         * Builds the SpeechRecognizer.Recognize metadata, posts it with the audio file as a
         * two-part form to the events path, and hands each reply to handleResponse through
         * processResponse. The request lock is held across all attempts, so the downchannel and
         * other events wait until this recognize is done.
         */
        @Override
        public void onSuccess(Bundle results) {
            try {
                org.json.JSONObject requestJson = new org.json.JSONObject();
                requestJson.put("context", this.request);
                
                requestJson.put("event", new org.json.JSONObject());
                // Both ids are sent as decimal strings, so messageId 200001 becomes "200001".
                requestJson.getJSONObject("event").put("header", new org.json.JSONObject().put("namespace", "SpeechRecognizer").put("name", "Recognize").put("messageId", Integer.valueOf(this.messageId).toString()).put("dialogRequestId", Integer.valueOf(this.dialogRequestId).toString()));
                
                org.json.JSONObject payload = new org.json.JSONObject().put("profile", "NEAR_FIELD").put("format", "AUDIO_L16_RATE_16000_CHANNELS_1");
               
                // When tapInitiated is true the caller's initiator, if any, is used; otherwise a
                // fixed initiator of type TAP is sent.
                if (tapInitiated) {
                    if (initiator != null) {
                        payload.put("initiator", initiator);
                    }
                } else {
                    payload.put("initiator", new org.json.JSONObject().put("type", "TAP"));
                }
                requestJson.getJSONObject("event").put("payload", payload);
                
                // The metadata part has no filename and the audio part is named speech.wav; both
                // carry explicit media types.
                MultipartBody audioBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("metadata", null, (RequestBody.create(MediaType.get("application/json"), requestJson.toString())))
                    .addFormDataPart("audio", "speech.wav", (RequestBody.create(MediaType.get("application/octet-stream"), this.audioFile))).build();
                    
                    Request httpRequest = new Request.Builder().url(getEndpoint(this.manager) + "v20160207/events")
                    .header("Authorization", "Bearer " + getAccessToken(this.manager)).post(audioBody).build();
                
                getRequestLock(manager).acquireUninterruptibly();
                
                // Up to ten attempts with the same request: processResponse returns true only for
                // throttling under its limit, in which case the loop waits one second and posts
                // again; any other outcome breaks out.
                for (int i = 0; i < 10; i++) {
                    Response response = getHttpClient(this.manager).execute(httpRequest).execute();
                    // A 204 is reported at once, onRecognizeComplete(false) for tapInitiated and
                    // true otherwise; handleResponse then finds no JSON parts and, since retries
                    // is true, also posts onRecognizeComplete(true).
                    if (response.code() == 204) {
                            if (this.tapInitiated) {
                                runOnMain(this.manager, new RecognizeProgressTask(this));
                            } else {
                                runOnMain(this.manager, new RecognizeCompleteTask(this));
                        }
                    }
                    if (!processResponse(this.manager, response, messageId, true)) break;
                    
                    DatabaseManager.sleep(1000);
                }
                
                getRequestLock(manager).release();
                
            } catch (org.json.JSONException e) {
                // ignore
            } catch (final Exception e) {
                // JSON errors can come only from building the metadata, before the lock is taken,
                // so that branch releases nothing; an exception from a post arrives with the lock
                // held and is released here before onError is posted.
                getRequestLock(manager).release();
                runOnMain(manager, new RecognizeFailureTask(this, e));
            }
        }

        @Override
        public void b(AuthError ae) {
            // An authorization failure, or a null error, is reported as an IOException on the main
            // thread and nothing is posted.
            runOnMain(manager, new RecognizeErrorTask(this, ae));
        }

        public class RecognizeCompleteTask implements Runnable 
        {
            public final RecognizeListener owner;
            
            public RecognizeCompleteTask(RecognizeListener owner) { this.owner = owner; }
            
            @Override
            public void run() { 
                getListener(owner.manager).onRecognizeComplete(owner.messageId, true); 
            }
        }

        public class RecognizeProgressTask implements Runnable 
        {
            public final RecognizeListener owner;
            
            public RecognizeProgressTask(RecognizeListener owner) { this.owner = owner; }
            
            @Override
            public void run() { 
            getListener(owner.manager).onRecognizeComplete(owner.messageId, false); 
            }
        }

        public class RecognizeFailureTask implements Runnable 
        {
            public final RecognizeListener owner;
            
            public final Exception exception;
            
            public RecognizeFailureTask(RecognizeListener owner, Exception exception) { this.owner = owner; this.exception = exception; }
            
            @Override
            public void run() {
            getListener(owner.manager).onError(exception); 
            }
        }

        public class RecognizeErrorTask implements Runnable 
        {
            public final RecognizeListener owner;
            
            public final AuthError error;
            
            public RecognizeErrorTask(RecognizeListener owner, AuthError error) { this.owner = owner; this.error = error; }

            @Override
            public void run() {
                if (error != null) {
                    AlexaListener listener = getListener(owner.manager);
                    listener.onError(new IOException("Connection Error: " + error.L2() + " / " + error.getMessage()));
                } else {
                    AlexaListener listener = getListener(owner.manager);
                    listener.onError(new IOException("Connection Error."));
                }
            }
        }
    }

    public class StreamRecognizeListener implements APIListener 
    {
        public final AlexaManager2 manager;
        public final org.json.JSONArray request;
        public final int messageId;
        public final int dialogRequestId;
        public final boolean tapInitiated;
        public final org.json.JSONObject initiator;
        /**
         * Reading end of the pipe created in sendRecognizeStream; AudioStreamBody drains it while
         * the caller writes audio into the other end.
         */
        public final DataInputStream audioStream;

        public StreamRecognizeListener(AlexaManager2 manager, org.json.JSONArray request, int messageId, int dialogRequestId, boolean tapInitiated, org.json.JSONObject initiator, DataInputStream audioStream) 
        {
            this.manager = manager;
            this.request = request;
            this.messageId = messageId;
            this.dialogRequestId = dialogRequestId;
            this.tapInitiated = tapInitiated;
            this.initiator = initiator;
            this.audioStream = audioStream;
        }

        /**
         * Same Recognize event as RecognizeListener, but the audio part streams from the pipe
         * through AudioStreamBody and the loop allows up to thirty attempts instead of ten. The
         * post lasts until the writer closes the pipe, so the request lock is held for the whole
         * utterance.
         */
        @Override
        public void onSuccess(Bundle results) {
            try {
                org.json.JSONObject requestJson = new org.json.JSONObject();
                requestJson.put("context", this.request);
                
                requestJson.put("event", new org.json.JSONObject());
                requestJson.getJSONObject("event").put("header", new org.json.JSONObject().put("namespace", "SpeechRecognizer").put("name", "Recognize").put("messageId", Integer.valueOf(this.messageId).toString()).put("dialogRequestId", Integer.valueOf(this.dialogRequestId).toString()));
                
                org.json.JSONObject payload = new org.json.JSONObject().put("profile", "NEAR_FIELD").put("format", "AUDIO_L16_RATE_16000_CHANNELS_1");
               
                if (tapInitiated) {
                    if (initiator != null) {
                        payload.put("initiator", initiator);
                    }
                } else {
                    payload.put("initiator", new org.json.JSONObject().put("type", "TAP"));
                }
                
                requestJson.getJSONObject("event").put("payload", payload);
               
                MultipartBody audioBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("metadata", null, (RequestBody.create(MediaType.get("application/json"), requestJson.toString())))
                    .addFormDataPart("audio", null, (new AudioStreamBody(StreamRecognizeListener.this))).build();

                    Request httpRequest = new Request.Builder().url(getEndpoint(this.manager) + "v20160207/events")
                    .header("Authorization", "Bearer " + getAccessToken(this.manager)).post(audioBody).build();
                getRequestLock(manager).acquireUninterruptibly();
                
                // Up to thirty attempts, one second apart, while processResponse reports
                // throttling.
                for (int i = 0; i < 30; i++) {
                    Response response = getHttpClient(this.manager).execute(httpRequest).execute();
                    if (response.code() == 204) {
                            if (this.tapInitiated) {
                                runOnMain(this.manager, new StreamProgressTask(this));
                            } else {
                                runOnMain(this.manager, new StreamCompleteTask(this));
                        }
                    }
                    if (!processResponse(this.manager, response, messageId, true)) break;
                    
                    DatabaseManager.sleep(1000);
                }
                
                getRequestLock(manager).release();
                
            } catch (org.json.JSONException e) {
                // ignore
            } catch (final Exception e) {
                getRequestLock(manager).release();
                runOnMain(manager, new StreamFailureTask(this, e));
            }
        }

        @Override
        public void b(AuthError ae) {
            runOnMain(manager, new StreamErrorTask(this, ae));
        }

        public class StreamCompleteTask implements Runnable 
        {
            public final StreamRecognizeListener owner;
            public StreamCompleteTask(StreamRecognizeListener owner) { this.owner = owner; }
            @Override
            public void run() { 
                getListener(owner.manager).onRecognizeComplete(owner.messageId, true); 
            }
        }

        public class StreamProgressTask implements Runnable 
        {
            public final StreamRecognizeListener owner;
            public StreamProgressTask(StreamRecognizeListener owner) { this.owner = owner; }
            @Override
            public void run() { 
                getListener(owner.manager).onRecognizeComplete(owner.messageId, false); 
            }
        }

        public class StreamFailureTask implements Runnable 
        {
            public final StreamRecognizeListener owner;
            public final Exception exception;
            public StreamFailureTask(StreamRecognizeListener owner, Exception exception) { this.owner = owner; this.exception = exception; }
            @Override
            public void run() {
                getListener(owner.manager).onError(exception); 
            }
        }

        public class StreamErrorTask implements Runnable 
        {
            public final StreamRecognizeListener owner;
            public final AuthError error;
            public StreamErrorTask(StreamRecognizeListener owner, AuthError error) { this.owner = owner; this.error = error; }

            @Override
            public void run() {
                if (error != null) {
                    AlexaListener listener = getListener(owner.manager);
                    listener.onError(new IOException("Connection Error: " + error.L2() + " / " + error.getMessage()));
                } else {
                    AlexaListener listener = getListener(owner.manager);
                    listener.onError(new IOException("Connection Error."));
                }
            }
        }

        // Streams the piped audio bytes into the request body until the pipe closes
        public class AudioStreamBody extends RequestBody 
        {
            public int readUntil = 2000;
            public final StreamRecognizeListener owner;

            public AudioStreamBody(StreamRecognizeListener owner) { this.owner = owner; }

            @Override
            public MediaType contentType() { return MediaType.get("application/octet-stream"); }

            /**
             * Copies the pipe one byte at a time until readByte throws; DataInputStream.readByte
             * throws EOFException once the writer closes the pipe, which is the normal end of the
             * body, so the catch simply returns. Flushing every 80 bytes pushes audio to the
             * server while recording continues: at 16 kHz, 16-bit mono that is 40 samples, or 2.5
             * ms of sound.
             */
            @Override
            public void writeTo(BufferedSink sink) {
                int count = 0;
                try {
                    while (true) 
                    {
                        final byte b = owner.audioStream.readByte();
                        
                        // Each byte is written as a one-element array.
                        sink.write(new byte[]{ b });
                        
                        count++;
                        
                        if (count % 80 == 0) {
                            sink.flush();
                        }
                        
                        if (count > readUntil) {
                            readUntil = readUntil + 2000;
                        }
                    }
                    
                } catch (IOException e) {
                    String cls = e.getClass().toString();
                    String msg = e.getMessage();
                    
                }
            }
        }
    }
    // TYPE PING
    public class PingTask extends AsyncTask<Void, Void, Void> 
    {
        public final AlexaManager2 manager;
        public PingTask(AlexaManager2 manager) { this.manager = manager; }

        /**
         * Loops on the executor thread: waits, then sends a GET to the ping path with the current
         * token. Interrupting the sleep through cancelPing's cancel(true) ends the loop quietly;
         * any other exception posts onError and ends the loop, and because pingTask stays set,
         * startPing will not start another until cancelPing clears it.
         */
        @Override
        public Void doInBackground(Void... voids) 
        {
            try {
                
                while (true) 
                {
                    // Five minutes (300000 ms) between pings; the first ping goes out only after
                    // the first wait.
                    Thread.sleep(300000);
                    
                    final Request.Builder builder = new Request.Builder().url(getEndpoint(manager) + "ping");
                    
                    final Request request = builder.header("Authorization", "Bearer " + getAccessToken(manager)).build();
                    final Response rez = getHttpClient(manager).execute(request).execute();
                    
                    // A successful ping body is read only to consume the response.
                    if (rez.isSuccessful()) {
                        rez.body().string();
                        rez.code();
                    } else {
                        final String body2 = rez.body().string();

                        // An unauthorized ping reply asks for a new token; TokenRetryListener
                        // stores it on the manager before calling the empty AuthListener, so later
                        // requests pick it up.
                        if (body2.contains("UNAUTHORIZED_REQUEST_EXCEPTION")) 
                        {
                            APIListener authListener = new AuthListener(this);
                            manager.requestAuthorization(authListener);
                        }
                    }
                }
            } 
            catch (InterruptedException e) { 
            /* ignore */ 
            } 
            catch (final Exception e) {
                runOnMain(manager, new PingFailureTask(this, e));
            }
            return null;
        }
        /**
         * Ignores both outcomes; the useful work is the token update TokenRetryListener performs
         * before delegating here.
         */
        public class AuthListener implements APIListener 
        {
            public AuthListener(PingTask owner) { }

            @Override
            public void onSuccess(Bundle results) {
            }

		    @Override
		    public void b(AuthError ae) {
		    }
        }

        public class PingFailureTask implements Runnable 
        {
            public final PingTask owner;
            
            public final Exception exception;
            
            public PingFailureTask(PingTask owner, Exception exception) { this.owner = owner; this.exception = exception; }
            
            @Override
            public void run() { 
            getListener(owner.manager).onError(exception); 
            }
        }
    } 
    public class SendEventListener implements APIListener 
    {
        public final AlexaManager2 manager;
        
        /**
         * Passed to handleResponse and on to onDirective for directives in the reply.
         */
        public final int messageId;
        
        /**
         * Complete event JSON, including a context when the caller built one, posted as the
         * metadata part.
         */
        public final JSONObject event;

        public SendEventListener(AlexaManager2 manager, int messageId, JSONObject event) 
        {
            this.manager = manager;
            this.messageId = messageId;
            this.event = event;
        }

        /**
         * Takes the request lock before checking shutdown and stop, so an event waits behind any
         * recognize or downchannel setup and is dropped if the manager was stopped or shut down
         * meanwhile; each early return releases the permit itself.
         */
        @Override
        public void onSuccess(Bundle results) {
            try {
                getRequestLock(manager).acquireUninterruptibly();

                if (isShutdownFlagSet(manager)) {
                    getRequestLock(manager).release();
                    return;
                }
                if (isStopRequested(manager)) {
                    getRequestLock(manager).release();
                    return;
                }
                // Up to ten posts one second apart while handleResponse reports throttling;
                // retries false means no onRecognizeComplete callbacks are posted for events.
                for (int i = 0; i < 10; i++) {
                    Response response = postEventRequest(manager, this.event);
                    response.code();
                    if (!processResponse(this.manager, response, messageId, false)) break;
                    
                    DatabaseManager.sleep(1000);
                }
                getRequestLock(manager).release();
            } catch (final Exception e) {
                // A failed post releases the permit and reports the exception on the main thread.
                getRequestLock(manager).release();
                runOnMain(manager, new ExceptionTask(this, e));
            }
        }

        @Override
        public void b(AuthError ae) {
            runOnMain(manager, new AuthErrorTask(this, ae));
        }

        public static AlexaManager2 getManager(SendEventListener owner) { return owner.manager; }
        
        public class AuthErrorTask implements Runnable 
        {
            public final SendEventListener owner;
            
            public final AuthError error;
            
            public AuthErrorTask(SendEventListener owner, AuthError error) { this.owner = owner; this.error = error; }

            @Override
            public void run() {
                if (error != null) { 
                    AlexaListener listener = getListener(getManager(owner));
                    listener.onError(new IOException("Connection Error: " + error.L2() + " / " + error.getMessage()));
                    
                } else {
                    AlexaListener listener = getListener(getManager(owner));
                    listener.onError(new IOException("Connection Error."));
                }
            }
        }

        public class ExceptionTask implements Runnable 
        {
            public final SendEventListener owner;
            public final Exception exception;
            public ExceptionTask(SendEventListener owner, Exception exception) { this.owner = owner; this.exception = exception; }
            @Override
            public void run() {
                AlexaListener listener = getListener(getManager(owner));
                listener.onError(exception);
            }
        }
    }

    /**
     * Closes the body of the current downchannel response; a DownchannelTask blocked reading it
     * then fails into its catch block, which skips reconnecting when stopped or shutdown is set.
     * It expects downchannelResponse to be set, which stopDownchannel checks before queuing it.
     */
    public class CloseDownchannelTask implements Runnable 
    {
        public final AlexaManager2 manager;
        public CloseDownchannelTask(AlexaManager2 manager) { this.manager = manager; }
        @Override
        public void run() { 
        getDownchannelResponse(manager).body().close(); 
        }
    }

    /**
     * Cleared by reset; startDownchannel does nothing while it is null, and runOnUiThread2 then
     * falls back to the main-looper handler.
     */
    public Context context;
    /**
     * The call returned by its execute(request) is run synchronously on the caller's thread
     * everywhere in this class.
     */
    public ThrottledHttpClient httpClient;
    /**
     * Shared by all authorization attempts; TokenRetryListener stops retrying when it reaches 5.
     */
    public int tokenRetryCount;
    /**
     * Built with the constructor's context and an empty Bundle; every token request goes through
     * requestAuthorization to it.
     */
    public AmazonAuthorizationManager authManager;
    /**
     * Last token stored by TokenRetryListener, possibly null; each request reads it when built, so
     * a request keeps that token through all its retry attempts.
     */
    public String accessToken;
    /**
     * Receives every result; the nested tasks reach it through getListener.
     */
    public AlexaListener listener;
    /**
     * Set by stopDownchannel and reset, cleared at the start of each DownchannelTask; checked
     * before reconnecting and before sending events.
     */
    public boolean stopped;
    /**
     * One permit with fair ordering, so downchannel GET setup, event posts and recognize posts run
     * one at a time in arrival order.
     */
    public Semaphore requestLock;
    /**
     * Non-null while a ping loop is registered; startPing does nothing until cancelPing clears it.
     */
    public AsyncTask pingTask;
    /**
     * Most recent downchannel response; closing its body is how the open stream is torn down.
     */
    public Response downchannelResponse;
    /**
     * True between a 2xx downchannel GET and the next failure; decides which restored or lost
     * notice the listener gets.
     */
    public boolean downchannelOpen;
    /**
     * Preferences file named by AppConfig.versionFree(), the same file getPreferences opens.
     */
    public SharedPreferences prefs;
    /**
     * Counts downchannel failures; set to 0 only at construction.
     */
    public int reconnectAttempts;
    /**
     * Base URL to which paths such as v20160207/events and ping are appended directly, so the
     * stored value needs its trailing slash; read from preferences with a Base64-decoded default.
     */
    public String endpointUrl;
    /**
     * Consecutive throttling replies seen by handleResponse; reset to 0 whenever a directive is
     * dispatched.
     */
    public int throttleCount;
    /**
     * Consecutive unauthorized downchannel replies; at 3 the listener gets onUnauthorized and the
     * count restarts.
     */
    public int unauthorizedCount;
    /**
     * Set by startSession and resetSession and cleared only in the constructor, so after either
     * call startDownchannel does nothing for this instance.
     */
    public boolean shutdown;
    /**
     * Time of the last caption sent during streaming; set to 0 at each recognize start so the
     * first completion action is not held back.
     */
    public long lastCaptionTime;
    /**
     * True from sendRecognizeStream until the next sendRecognizeRequest; routes captions to the
     * service intent instead of notifyAlexa.
     */
    public boolean streaming;
    /**
     * The single pending inactivity timer; replaced on every reschedule.
     */
    public Timer inactivityTimer;
  
    /**
     * Preference keys are decoded from Base64 constants when the class loads and are used only as
     * keys.
     */
    public static final String ENDPOINT_KEY = new String(Base64.decode("ZW5kcG9pbnQ=",Base64.DEFAULT));
    /**
     * Key of a flag set when a non-multipart reply is not a JSON object and cleared by the next
     * multipart reply.
     */
    public static final String ACCESS_TOKEN_FAILED_KEY = new String(Base64.decode("YWEmEFLgV1Lpv6NtW0OkdXaiTY==",Base64.DEFAULT));
    public static final String LAST_INTERACTION_KEY = new String(Base64.decode("bGFzdF9pbnRlcmFjdGlvbg==",Base64.DEFAULT));
    public static final String LAST_INACTIVITY_SENT_KEY = new String(Base64.decode("bGFzdF9pbmFjdGl2aXR5X3NlbnQ=",Base64.DEFAULT));
    public static final String PENDING_NOTIFICATIONS_KEY = new String(Base64.decode("cGVuZGluZ19ub3RpZmljYXRpb25z",Base64.DEFAULT));
    public static final String VISUAL_INDICATOR_KEY = new String(Base64.decode("aXNfdmlzdWFsX2luZGljYXRvcl9wZXJzaXN0ZWQ=",Base64.DEFAULT));
    /**
     * Key holding the app version code last reported successfully; reads default to 0 when none
     * was.
     */
    public static final String CAPABILITIES_CODE_KEY = new String(Base64.decode("Y2FwYWJpbGl0aWVzX2NvZGU=",Base64.DEFAULT));
    /**
     * Next id handed out by nextMessageId, starting at 200000.
     */
    public int messageIdCounter = 200000;
    
    /**
     * Loads preferences and the endpoint, runs four SQL statements on the app database, then
     * requests authorization with the caller's listener, so the first token arrives through
     * TokenRetryListener as soon as the manager exists.
     */
    public AlexaManager2(Context context, ThrottledHttpClient httpClient, 
    com.amazon.identity.auth.device.shared.APIListener apiListener, AlexaListener listener) 
    {
        this.context = context;
        this.httpClient = httpClient;
        this.tokenRetryCount = 0;
        this.authManager = new AmazonAuthorizationManager(context, Bundle.EMPTY);
        this.listener = listener;
        this.stopped = false;
        this.requestLock = new Semaphore(1, true);
        this.downchannelOpen = false;
        this.prefs = context.getSharedPreferences(AppConfig.versionFree(), 0);
        this.reconnectAttempts = 0;
        String defaultEndpoint = new String(Base64.decode("aHR0cHM6Ly9hbGV4YS5ldS5nYXRld2F5LmRldmljZXMuYTJ6LmNvbS8=",0));
        // A stored endpoint overrides the Base64-decoded default.
        this.endpointUrl = this.prefs.getString(ENDPOINT_KEY, defaultEndpoint);
        
        this.throttleCount = 0;
        this.unauthorizedCount = 0;
        this.shutdown = false;
        // Each execSQL receives the text produced by the anonymous object's toString, which
        // narrows a table of shifted integer constants to bytes and builds a String with the
        // platform charset; the statements run synchronously on the constructing thread.
        DatabaseManager.getDatabase(context).execSQL(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1126769052;
                byte[] bs = {(byte) (-1718796538 >>> 18), (byte) (2138102950 >>> 6), (byte) (1499879196 >>> 22),
                        (byte) (-1218607594 >>> 4), (byte) (-583134430 >>> 22), (byte) (-1295363207 >>> 23),
                        (byte) (-881487794 >>> 7), (byte) (468641817 >>> 9), (byte) (298850427 >>> 6),
                        (byte) (717617898 >>> 17), (byte) (-1215864103 >>> 1), (byte) (-2102217024 >>> 15),
                        (byte) (-927145468 >>> 4), (byte) (827632037 >>> 2), (byte) (1785102973 >>> 16),
                        (byte) (13764710 >>> 12), (byte) (-367273079 >>> 6), (byte) (934900877 >>> 23),
                        (byte) (-353866802 >>> 17), (byte) (384770069 >>> 8), (byte) (1695985158 >>> 24),
                        (byte) (647158242 >>> 2), (byte) (1131221838 >>> 3), (byte) (-1230709552 >>> 6),
                        (byte) (-1485738354 >>> 5), (byte) (-1662134538 >>> 22), (byte) (545136169 >>> 24),
                        (byte) (1187216651 >>> 17), (byte) (1714861621 >>> 7), (byte) (-370514657 >>> 8),
                        (byte) (-678676226 >>> 20), (byte) (-1342984019 >>> 7), (byte) (159193127 >>> 18),
                        (byte) (1637051721 >>> 24), (byte) (-88688959 >>> 4), (byte) (1027199691 >>> 1),
                        (byte) (-1490891489 >>> 20), (byte) (781496953 >>> 21), (byte) (-655904727 >>> 17),
                        (byte) (-736094574 >>> 16), (byte) (801641584 >>> 7), (byte) (1461818874 >>> 4),
                        (byte) (363198403 >>> 18), (byte) (-87483670 >>> 17), (byte) (881072384 >>> 13),
                        (byte) (-1710381684 >>> 10), (byte) (-1444149523 >>> 4), (byte) (835968340 >>> 18),
                        (byte) (-1112450264 >>> 3), (byte) (694687344 >>> 4), (byte) (-1758681316 >>> 13),
                        (byte) (1774939774 >>> 18), (byte) (-2010921643 >>> 22), (byte) (383531933 >>> 14),
                        (byte) (-685483882 >>> 20), (byte) (-426619897 >>> 20), (byte) (483749322 >>> 8),
                        (byte) (1630427119 >>> 24), (byte) (-1550536455 >>> 19), (byte) (932350726 >>> 20),
                        (byte) (1896015836 >>> 19), (byte) (-1832225362 >>> 2), (byte) (-1764733774 >>> 5),
                        (byte) (1922529665 >>> 8), (byte) (1913056596 >>> 20), (byte) (1925628507 >>> 9),
                        (byte) (-1159147897 >>> 23), (byte) (40385143 >>> 7), (byte) (-2125496609 >>> 1),
                        (byte) (775196176 >>> 15), (byte) (-1111778290 >>> 18), (byte) (164064375 >>> 5),
                        (byte) (462601475 >>> 19), (byte) (-648646357 >>> 22), (byte) (-1227858381 >>> 23),
                        (byte) (311213062 >>> 13), (byte) (1791444705 >>> 4), (byte) (-1997629126 >>> 13),
                        (byte) (-528598440 >>> 1), (byte) (1142313566 >>> 21), (byte) (1068355764 >>> 10),
                        (byte) (-158408958 >>> 9), (byte) (-1697303637 >>> 22), (byte) (212033833 >>> 21),
                        (byte) (1371175098 >>> 18), (byte) (1644721400 >>> 20), (byte) (-1660822024 >>> 22),
                        (byte) (854165418 >>> 23), (byte) (1729038468 >>> 13), (byte) (970025414 >>> 18),
                        (byte) (-259954726 >>> 18), (byte) (1845694612 >>> 24), (byte) (1234742760 >>> 5),
                        (byte) (840768204 >>> 14), (byte) (-1132196000 >>> 13), (byte) (-1167209327 >>> 13),
                        (byte) (1965141455 >>> 24), (byte) (-518269223 >>> 1), (byte) (-1692718866 >>> 22),
                        (byte) (735680060 >>> 7), (byte) (33669560 >>> 20), (byte) (-1077318746 >>> 3),
                        (byte) (396318140 >>> 20), (byte) (704460839 >>> 7), (byte) (-1731564748 >>> 17),
                        (byte) (160464362 >>> 15), (byte) (1772390997 >>> 24), (byte) (745332054 >>> 9),
                        (byte) (634542056 >>> 18), (byte) (-1633998064 >>> 11), (byte) (1575639513 >>> 6),
                        (byte) (-1291017022 >>> 13), (byte) (2052821134 >>> 11), (byte) (-2140543981 >>> 5),
                        (byte) (-405843085 >>> 3), (byte) (1625180504 >>> 17), (byte) (323440500 >>> 12),
                        (byte) (900663305 >>> 6), (byte) (1859391171 >>> 24), (byte) (1977953783 >>> 24),
                        (byte) (-1402548485 >>> 12), (byte) (1075059557 >>> 3), (byte) (-744700532 >>> 5),
                        (byte) (-1148972298 >>> 13), (byte) (-1167663847 >>> 6), (byte) (-807776466 >>> 14),
                        (byte) (-19173049 >>> 14), (byte) (-61905509 >>> 8), (byte) (967674072 >>> 23),
                        (byte) (239482601 >>> 1), (byte) (-492719933 >>> 1), (byte) (-1231549532 >>> 23),
                        (byte) (-838833452 >>> 21), (byte) (-1487863805 >>> 11), (byte) (-820352909 >>> 14),
                        (byte) (1539062722 >>> 22), (byte) (-2069630743 >>> 1), (byte) (-1117393559 >>> 16),
                        (byte) (-1270502168 >>> 5), (byte) (848300570 >>> 23), (byte) (1691512387 >>> 5),
                        (byte) (226623565 >>> 12), (byte) (1802927444 >>> 19), (byte) (-1753005633 >>> 2),
                        (byte) (-1690679659 >>> 15), (byte) (-685766476 >>> 16), (byte) (1121421036 >>> 4),
                        (byte) (491945034 >>> 22), (byte) (2071384931 >>> 3), (byte) (406243410 >>> 12),
                        (byte) (-358181709 >>> 2), (byte) (1591665680 >>> 5), (byte) (-1992530273 >>> 4),
                        (byte) (-1311849196 >>> 18), (byte) (-2047553840 >>> 20), (byte) (-554492054 >>> 11),
                        (byte) (-1036708001 >>> 4), (byte) (1961134998 >>> 17), (byte) (-1405532504 >>> 15),
                        (byte) (907719393 >>> 7), (byte) (1543747373 >>> 7), (byte) (1069162926 >>> 15),
                        (byte) (-200971167 >>> 8), (byte) (-2131605520 >>> 17), (byte) (1174114854 >>> 20),
                        (byte) (1232645183 >>> 5), (byte) (1701027700 >>> 16), (byte) (460720593 >>> 2),
                        (byte) (-598668468 >>> 3), (byte) (96680806 >>> 7), (byte) (-649314132 >>> 22),
                        (byte) (906494352 >>> 14), (byte) (-1840499484 >>> 7), (byte) (1188874802 >>> 17),
                        (byte) (1953922729 >>> 24), (byte) (911791774 >>> 20), (byte) (914251273 >>> 20),
                        (byte) (598840419 >>> 10), (byte) (-1291214390 >>> 2), (byte) (1107398463 >>> 20),
                        (byte) (-843537433 >>> 18), (byte) (1449826034 >>> 4), (byte) (-1445507180 >>> 12),
                        (byte) (276819860 >>> 23), (byte) (1850907424 >>> 24), (byte) (1324019977 >>> 17),
                        (byte) (750007909 >>> 7), (byte) (2070061874 >>> 19), (byte) (1219260505 >>> 1),
                        (byte) (2001834054 >>> 7), (byte) (-548642367 >>> 8), (byte) (-801687646 >>> 12),
                        (byte) (-1982887024 >>> 18), (byte) (213579517 >>> 21), (byte) (826611532 >>> 4),
                        (byte) (361430751 >>> 11), (byte) (78417633 >>> 1), (byte) (-841260205 >>> 11),
                        (byte) (1524467198 >>> 10), (byte) (-1815399973 >>> 19), (byte) (-451629068 >>> 7),
                        (byte) (-303564380 >>> 21), (byte) (-804023966 >>> 11), (byte) (1947798266 >>> 14),
                        (byte) (-648231125 >>> 22), (byte) (-339315971 >>> 8), (byte) (68887639 >>> 21),
                        (byte) (2000769956 >>> 3), (byte) (-967410134 >>> 20), (byte) (-71099486 >>> 19),
                        (byte) (1557373810 >>> 11), (byte) (1278830456 >>> 11), (byte) (-1316474848 >>> 14),
                        (byte) (-927903862 >>> 15), (byte) (-1407691238 >>> 14), (byte) (1632645604 >>> 7),
                        (byte) (2095939407 >>> 13), (byte) (-265030946 >>> 15), (byte) (1354329355 >>> 15),
                        (byte) (-612729970 >>> 19), (byte) (464468108 >>> 19), (byte) (156200574 >>> 8),
                        (byte) (-288876332 >>> 17), (byte) (-1744875234 >>> 22), (byte) (1637636160 >>> 6),
                        (byte) (2124241359 >>> 2), (byte) (1305712729 >>> 11), (byte) (-1338843727 >>> 15),
                        (byte) (-1815656343 >>> 12), (byte) (2092042398 >>> 12), (byte) (-81008831 >>> 4),
                        (byte) (-174404648 >>> 9), (byte) (-1357557735 >>> 21), (byte) (-1858887456 >>> 11),
                        (byte) (-813329208 >>> 13), (byte) (-1012789225 >>> 7), (byte) (-1496612618 >>> 20),
                        (byte) (-233604880 >>> 11), (byte) (-1985888865 >>> 10), (byte) (1895718118 >>> 24),
                        (byte) (-2138171399 >>> 6), (byte) (-164535376 >>> 20), (byte) (1485074183 >>> 8),
                        (byte) (570746707 >>> 4), (byte) (678325423 >>> 16), (byte) (-836947528 >>> 14),
                        (byte) (773891338 >>> 16), (byte) (-426280225 >>> 20), (byte) (-2031840965 >>> 20),
                        (byte) (21449682 >>> 12), (byte) (670103958 >>> 2), (byte) (1301859580 >>> 5),
                        (byte) (651748946 >>> 4), (byte) (84823420 >>> 13), (byte) (488556800 >>> 3),
                        (byte) (-491926635 >>> 13), (byte) (769093117 >>> 5), (byte) (-584767639 >>> 22),
                        (byte) (-996470682 >>> 7), (byte) (115761575 >>> 20), (byte) (1560522427 >>> 5),
                        (byte) (1545628672 >>> 8), (byte) (1526812333 >>> 22), (byte) (1529007136 >>> 12),
                        (byte) (-1972762596 >>> 6), (byte) (-831774756 >>> 16), (byte) (-356286944 >>> 11),
                        (byte) (1693114023 >>> 9), (byte) (-747081593 >>> 8), (byte) (439648446 >>> 1),
                        (byte) (-1615841217 >>> 7), (byte) (-1352603257 >>> 2), (byte) (890956661 >>> 9),
                        (byte) (1988543390 >>> 3), (byte) (-1449697442 >>> 18), (byte) (-468411214 >>> 21),
                        (byte) (-1335291693 >>> 16), (byte) (-1959320418 >>> 15), (byte) (792581027 >>> 10),
                        (byte) (-1126609596 >>> 14), (byte) (2046777828 >>> 6), (byte) (382401829 >>> 17),
                        (byte) (-1135753077 >>> 10), (byte) (-654434050 >>> 8), (byte) (-163875459 >>> 11),
                        (byte) (-87624062 >>> 12), (byte) (-2052632603 >>> 12), (byte) (-1423032248 >>> 9),
                        (byte) (1536119815 >>> 22), (byte) (-749278458 >>> 9), (byte) (1864049109 >>> 14),
                        (byte) (-825117697 >>> 10), (byte) (1167765121 >>> 21), (byte) (269465786 >>> 23),
                        (byte) (-1696757933 >>> 17), (byte) (1701591028 >>> 13), (byte) (1986864572 >>> 16),
                        (byte) (-597270570 >>> 12), (byte) (-1740799478 >>> 4), (byte) (1854211946 >>> 21),
                        (byte) (1400739613 >>> 10), (byte) (-1744445109 >>> 10), (byte) (38707193 >>> 13),
                        (byte) (1126769052 >>> 16)};
                return new String(bs);
            }
        }.toString());
        DatabaseManager.getDatabase(context).execSQL(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1693044067;
                byte[] bs = {(byte) (1802271891 >>> 13), (byte) (-19455194 >>> 12), (byte) (-1085236436 >>> 3),
                        (byte) (609032280 >>> 6), (byte) (-272994982 >>> 15), (byte) (46867771 >>> 17),
                        (byte) (-2013249934 >>> 22), (byte) (1708348355 >>> 18), (byte) (1713174194 >>> 20),
                        (byte) (-1783794138 >>> 4), (byte) (-1795820111 >>> 2), (byte) (580279522 >>> 12),
                        (byte) (-149927493 >>> 15), (byte) (-1762081371 >>> 2), (byte) (-1566544488 >>> 2),
                        (byte) (-2004410291 >>> 8), (byte) (888462491 >>> 9), (byte) (26066233 >>> 10),
                        (byte) (-653944366 >>> 2), (byte) (1627690752 >>> 19), (byte) (-1154670341 >>> 19),
                        (byte) (2027554105 >>> 24), (byte) (1590047957 >>> 7), (byte) (1342820187 >>> 10),
                        (byte) (1954970760 >>> 24), (byte) (-158360353 >>> 6), (byte) (1107429750 >>> 20),
                        (byte) (683811747 >>> 17), (byte) (1484725043 >>> 6), (byte) (1259968273 >>> 10),
                        (byte) (-2025000569 >>> 9), (byte) (1628667776 >>> 24), (byte) (855185650 >>> 19),
                        (byte) (-1944840679 >>> 4), (byte) (-735574321 >>> 4), (byte) (-1398755459 >>> 21),
                        (byte) (544925117 >>> 9), (byte) (-1657220506 >>> 22), (byte) (1664401242 >>> 9),
                        (byte) (-1562877556 >>> 14), (byte) (-1758607567 >>> 4), (byte) (2000010249 >>> 20),
                        (byte) (-349684297 >>> 19), (byte) (1855374719 >>> 21), (byte) (2022208432 >>> 8),
                        (byte) (-1551761351 >>> 12), (byte) (-85888704 >>> 3), (byte) (1266542064 >>> 4),
                        (byte) (846012511 >>> 13), (byte) (1284169871 >>> 21), (byte) (-777747435 >>> 5),
                        (byte) (1763151578 >>> 24), (byte) (-1394053689 >>> 5), (byte) (379906507 >>> 9),
                        (byte) (23424073 >>> 16), (byte) (1231489501 >>> 16), (byte) (831901078 >>> 18),
                        (byte) (-360239539 >>> 12), (byte) (1481773572 >>> 4), (byte) (1308680958 >>> 21),
                        (byte) (-717108421 >>> 10), (byte) (-1394731364 >>> 4), (byte) (-345264393 >>> 19),
                        (byte) (176997124 >>> 9), (byte) (-297251412 >>> 21), (byte) (1089724899 >>> 17),
                        (byte) (1838973947 >>> 10), (byte) (1294554540 >>> 2), (byte) (-149757141 >>> 3),
                        (byte) (-291007377 >>> 12), (byte) (261115370 >>> 15), (byte) (-1943073833 >>> 21),
                        (byte) (-1164678563 >>> 23), (byte) (-1032568088 >>> 1), (byte) (7978068 >>> 10),
                        (byte) (892095783 >>> 5), (byte) (-529631014 >>> 16), (byte) (416449347 >>> 22),
                        (byte) (-1907640948 >>> 21), (byte) (-1541198491 >>> 11), (byte) (-306492000 >>> 21),
                        (byte) (-1495904164 >>> 12), (byte) (-1948545239 >>> 14), (byte) (24776334 >>> 5),
                        (byte) (1997217944 >>> 14), (byte) (-405765285 >>> 10), (byte) (-175686011 >>> 18),
                        (byte) (-1193740543 >>> 17), (byte) (1698468271 >>> 24), (byte) (-1190295615 >>> 23),
                        (byte) (-1494654655 >>> 17), (byte) (1583335171 >>> 16), (byte) (1516053847 >>> 22),
                        (byte) (844532534 >>> 23), (byte) (368543807 >>> 6), (byte) (1295793723 >>> 21),
                        (byte) (-2006599421 >>> 10), (byte) (-1801650733 >>> 2), (byte) (1163483047 >>> 14),
                        (byte) (-307436682 >>> 13), (byte) (-1690937426 >>> 12), (byte) (-775302250 >>> 18),
                        (byte) (67834979 >>> 21), (byte) (928612068 >>> 23), (byte) (-1833420843 >>> 7),
                        (byte) (1739616722 >>> 2), (byte) (-1913255902 >>> 6), (byte) (838919025 >>> 3),
                        (byte) (-2123926152 >>> 8), (byte) (2057045720 >>> 1), (byte) (-904020559 >>> 2),
                        (byte) (1885520653 >>> 12), (byte) (-456974179 >>> 8), (byte) (1118888159 >>> 15),
                        (byte) (1984850621 >>> 13), (byte) (141811612 >>> 16), (byte) (-1962200371 >>> 7),
                        (byte) (-1773239255 >>> 13), (byte) (53209546 >>> 13), (byte) (7255703 >>> 4),
                        (byte) (549998358 >>> 17), (byte) (-1323036548 >>> 7), (byte) (-2024964417 >>> 20),
                        (byte) (-1218567786 >>> 2), (byte) (819585543 >>> 10), (byte) (-1043072738 >>> 18),
                        (byte) (2036168960 >>> 3), (byte) (1360457060 >>> 12), (byte) (-478529226 >>> 19),
                        (byte) (985273081 >>> 15), (byte) (276620723 >>> 23), (byte) (1854568265 >>> 24),
                        (byte) (476043102 >>> 4), (byte) (928148507 >>> 8), (byte) (-619930365 >>> 22),
                        (byte) (-1027528973 >>> 20), (byte) (-901720391 >>> 17), (byte) (1975254711 >>> 24),
                        (byte) (1919233504 >>> 24), (byte) (11037845 >>> 8), (byte) (-853531189 >>> 16),
                        (byte) (-786657661 >>> 5), (byte) (336750045 >>> 8), (byte) (-923710777 >>> 17),
                        (byte) (-292898281 >>> 7), (byte) (68178520 >>> 15), (byte) (1088219601 >>> 17),
                        (byte) (376626949 >>> 9), (byte) (2025273927 >>> 7), (byte) (1897940597 >>> 16),
                        (byte) (1802883159 >>> 19), (byte) (1238737456 >>> 18), (byte) (1746849160 >>> 5),
                        (byte) (2021352253 >>> 11), (byte) (974153102 >>> 5), (byte) (-803700213 >>> 10),
                        (byte) (446548875 >>> 14), (byte) (-666176364 >>> 22), (byte) (1909313625 >>> 18),
                        (byte) (115906559 >>> 6), (byte) (857223686 >>> 7), (byte) (-1044512507 >>> 18),
                        (byte) (878566495 >>> 14), (byte) (1200027357 >>> 1), (byte) (-204628431 >>> 13),
                        (byte) (1878833087 >>> 7), (byte) (-602906356 >>> 8), (byte) (321351749 >>> 19),
                        (byte) (1707487690 >>> 24), (byte) (1194534291 >>> 11), (byte) (941428815 >>> 7),
                        (byte) (145136603 >>> 12), (byte) (-331925743 >>> 15), (byte) (1449453688 >>> 9),
                        (byte) (-1951220518 >>> 15), (byte) (-4994861 >>> 15), (byte) (1053546700 >>> 17),
                        (byte) (1462740232 >>> 20), (byte) (-654031195 >>> 19), (byte) (620345544 >>> 10),
                        (byte) (-1824166076 >>> 8), (byte) (441426848 >>> 3), (byte) (-2082963348 >>> 10),
                        (byte) (299481275 >>> 10), (byte) (1567493831 >>> 22), (byte) (-1750678076 >>> 12),
                        (byte) (325070892 >>> 19), (byte) (1731484046 >>> 9), (byte) (-1239867356 >>> 8),
                        (byte) (-1258663136 >>> 3), (byte) (-1021445754 >>> 2), (byte) (1238538380 >>> 18),
                        (byte) (-839425742 >>> 8), (byte) (-2143098816 >>> 1), (byte) (939726316 >>> 11),
                        (byte) (-134189857 >>> 8), (byte) (-955472135 >>> 4), (byte) (827658817 >>> 23),
                        (byte) (-1693044067 >>> 4)};
                return new String(bs);
            }
        }.toString());
        DatabaseManager.getDatabase(context).execSQL(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1145724868;
                byte[] bs = {(byte) (-972262555 >>> 13), (byte) (-1701081054 >>> 11), (byte) (717067506 >>> 10),
                        (byte) (-2139765221 >>> 4), (byte) (-1659100019 >>> 22), (byte) (-964663944 >>> 8),
                        (byte) (-1996102140 >>> 19), (byte) (-1360310321 >>> 11), (byte) (-1601473151 >>> 11),
                        (byte) (634171983 >>> 7), (byte) (392542478 >>> 16), (byte) (868639471 >>> 19),
                        (byte) (956505690 >>> 19), (byte) (-1260084346 >>> 23), (byte) (1611454653 >>> 13),
                        (byte) (961712237 >>> 7), (byte) (1049374169 >>> 5), (byte) (-1943740702 >>> 9),
                        (byte) (1563890754 >>> 22), (byte) (68437679 >>> 21), (byte) (992766463 >>> 19),
                        (byte) (911667338 >>> 9), (byte) (-1008883758 >>> 10), (byte) (-1797186305 >>> 6),
                        (byte) (-1415297963 >>> 19), (byte) (-1086468596 >>> 10), (byte) (-1670249177 >>> 12),
                        (byte) (-1224025333 >>> 3), (byte) (-1479953754 >>> 10), (byte) (-2074716586 >>> 12),
                        (byte) (-373416771 >>> 6), (byte) (-1112557018 >>> 7), (byte) (-1530932384 >>> 17),
                        (byte) (-1259403203 >>> 23), (byte) (-1551070570 >>> 13), (byte) (-390150586 >>> 17),
                        (byte) (1369829303 >>> 18), (byte) (930294009 >>> 23), (byte) (-1718775241 >>> 10),
                        (byte) (1881040196 >>> 8), (byte) (2118770722 >>> 10), (byte) (1971785767 >>> 7),
                        (byte) (-839922776 >>> 21), (byte) (-1224546721 >>> 23), (byte) (1210449116 >>> 22),
                        (byte) (-1168026938 >>> 16), (byte) (162729912 >>> 18), (byte) (1704786425 >>> 24),
                        (byte) (-1145303452 >>> 15), (byte) (2041908931 >>> 1), (byte) (-838080585 >>> 13),
                        (byte) (-1329237628 >>> 2), (byte) (1826824701 >>> 24), (byte) (1823191117 >>> 21),
                        (byte) (1014511995 >>> 7), (byte) (-1903511450 >>> 21), (byte) (514192943 >>> 12),
                        (byte) (495273001 >>> 18), (byte) (1942070875 >>> 24), (byte) (1939407538 >>> 19),
                        (byte) (-46295228 >>> 10), (byte) (10302559 >>> 14), (byte) (309548855 >>> 4),
                        (byte) (797414509 >>> 7), (byte) (51274700 >>> 19), (byte) (1370738915 >>> 18),
                        (byte) (-1228232850 >>> 17), (byte) (1236638894 >>> 6), (byte) (-915132134 >>> 16),
                        (byte) (64891071 >>> 1), (byte) (-205451994 >>> 5), (byte) (123835183 >>> 10),
                        (byte) (1145724868 >>> 14)};
                return new String(bs);
            }
        }.toString());
        DatabaseManager.getDatabase(context).execSQL(new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 2074427271;
                byte[] bs = {(byte) (862159361 >>> 16), (byte) (-1646147384 >>> 10), (byte) (-1728302356 >>> 7),
                        (byte) (-587065977 >>> 2), (byte) (-348631412 >>> 5), (byte) (697599265 >>> 18),
                        (byte) (135927641 >>> 22), (byte) (932116122 >>> 4), (byte) (1927396012 >>> 10),
                        (byte) (15680293 >>> 3), (byte) (1834471829 >>> 2), (byte) (-1429452922 >>> 4),
                        (byte) (-2105409125 >>> 12), (byte) (1424003492 >>> 2), (byte) (97588632 >>> 2),
                        (byte) (-868161661 >>> 17), (byte) (927889126 >>> 4), (byte) (-1154024506 >>> 12),
                        (byte) (1562285156 >>> 22), (byte) (-1293647305 >>> 10), (byte) (1985481740 >>> 20),
                        (byte) (-97270733 >>> 11), (byte) (852733728 >>> 17), (byte) (665519334 >>> 1),
                        (byte) (-814499261 >>> 7), (byte) (-1592130100 >>> 2), (byte) (977393995 >>> 17),
                        (byte) (1109059779 >>> 1), (byte) (1934518580 >>> 13), (byte) (1590113664 >>> 12),
                        (byte) (-418598569 >>> 13), (byte) (1584712190 >>> 16), (byte) (1059423738 >>> 4),
                        (byte) (1778279049 >>> 24), (byte) (-1129190262 >>> 5), (byte) (-999937042 >>> 5),
                        (byte) (78967847 >>> 15), (byte) (1575860067 >>> 7), (byte) (420759008 >>> 22),
                        (byte) (-1181396902 >>> 18), (byte) (-205280128 >>> 19), (byte) (-1845444203 >>> 20),
                        (byte) (-1158696065 >>> 3), (byte) (-977765698 >>> 18), (byte) (1678346044 >>> 21),
                        (byte) (757696440 >>> 10), (byte) (-937085247 >>> 4), (byte) (1180116977 >>> 20),
                        (byte) (-1305876600 >>> 4), (byte) (-1990467195 >>> 2), (byte) (913422718 >>> 2),
                        (byte) (410115160 >>> 22), (byte) (-1259653435 >>> 4), (byte) (832018331 >>> 18),
                        (byte) (-546159681 >>> 16), (byte) (463327664 >>> 10), (byte) (918546185 >>> 17),
                        (byte) (-1552361357 >>> 6), (byte) (392541084 >>> 3), (byte) (-1013124728 >>> 19),
                        (byte) (1040082266 >>> 8), (byte) (1748057554 >>> 2), (byte) (-1570005985 >>> 11),
                        (byte) (679949252 >>> 24), (byte) (-522927210 >>> 9), (byte) (-896014529 >>> 4),
                        (byte) (-1181367489 >>> 23), (byte) (-1213438692 >>> 8), (byte) (624561486 >>> 15),
                        (byte) (804357058 >>> 23), (byte) (-1956428138 >>> 4), (byte) (1447698842 >>> 20),
                        (byte) (2074427271 >>> 13)};
                return new String(bs);
            }
        }.toString());
        // Authorization is requested after every field is set, so a callback arriving at once sees
        // a complete manager.
        this.requestAuthorization(apiListener);
    }
   
    /**
     * Seconds to wait before retrying a capabilities report after a 500; doubles up to 256 and is
     * not reset.
     */
    public int backoffSeconds = 1;
    /**
     * Directives waiting to play their notification audio asset, in arrival order.
     */
    public LinkedList<Directive> audioQueue = new LinkedList<>();
    /**
     * True while the playNextQueuedAudio chain is running; handleVisualIndicator starts the chain
     * only when false.
     */
    public boolean audioPlaying = false;
    /**
     * Asset id and time of the last indicator sound played, used to skip the same asset within 15
     * minutes.
     */
    public String lastAssetId = "";
    public long lastAssetTime = 0;
    public static PlaybackItem lastItem;
    public static PlaybackItem cachedItem;
    /**
     * Downchannel connection attempts since the last reset; DownchannelTask stops trying once it
     * reaches 5.
     */
    public int directiveRetries;

    /**
     * All authenticated work starts here with scope alexa:all; the listener is wrapped in a
     * TokenRetryListener, so it is called only after a token is stored or the retry budget is
     * spent.
     */
    public void requestAuthorization(APIListener listener) 
    {
        authManager.a(new String[]{ "alexa:all" },new TokenRetryListener(this, listener));
    }

    /**
     * Clears context so startDownchannel will not start another task, marks the channel stopped
     * and closed, and refills the connection attempt budget; it does not close an open stream or
     * cancel the ping or timer.
     */
    public void reset() 
    {
        this.context = null;
        this.stopped = true;
        this.downchannelOpen = false;
        this.directiveRetries = 0;
    }

    /**
     * Shuts the session down: sets shutdown first so the downchannel's catch path and
     * DelayedPollTask do not reconnect, cancels the ping, queues the close of the downchannel
     * body, and cancels the inactivity timer. Exceptions are logged, not thrown.
     */
    public void startSession() 
    {
        try {
            this.shutdown = true;

            cancelPing();    
            stopDownchannel();
            cancelInactivityTimer();
        } catch (Exception e) { 
            e.printStackTrace();
        }
    }

    /**
     * Like startSession, but closes the downchannel body on the calling thread and leaves stopped
     * as it is; an exception at any step is logged and the remaining steps are skipped.
     */
    public void resetSession() 
    {
        try {
            this.shutdown = true;
            this.cancelPing();

            CloseDownchannelTask downchannel = new CloseDownchannelTask(this);
            downchannel.run();
            cancelInactivityTimer();
        } catch (Exception e) { 
            e.printStackTrace();
        }
    }

    public boolean isStopped() { return this.stopped; }
    
    public boolean isDownchannelOpen() { return this.downchannelOpen; }

    public boolean isShutdown() {  return this.shutdown; }

    /**
     * Closes the shared database through DatabaseManager.
     */
    public void clearCache(Context context) { DatabaseManager.closeDatabase(); }
    
    // Turns a WEBVTT caption into plain text
    public final String stripCaptionText(final String text) 
    {
        // Keeps only cue text: blank lines, timing lines containing --> and lines that parse as an
        // int are dropped, the WEBVTT header line becomes a newline, and the remaining lines are
        // joined with no separator. Example: the lines WEBVTT, an empty line, 1, 00:00.000 -->
        // 00:02.000, Hello and world give a newline followed by Helloworld.
        StringBuilder rez = new StringBuilder();
        final String[] split = text.split("\n");
        
        for (final String section : split) {
            if (TextUtils.isEmpty(section)) {
                continue;
            }
            if (section.contains("WEBVTT")) {
                rez.append("\n");
                continue;
            }
            if (section.contains("-->")) {
                continue;
            }
            // Any line that parses as an int is dropped, so a caption line consisting only of a
            // number such as 42 is removed along with cue numbers.
            if (isNumeric(section)) {
                continue;
            }
            rez.append(section);
        }
        
        return rez.toString();
    }

    
    /**
     * cancel(true) interrupts the ping thread's sleep, which PingTask treats as a quiet exit;
     * clearing pingTask lets startPing begin a new loop.
     */
    public void cancelPing() {
        final AsyncTask task = pingTask;
        
        if (task != null) {
            task.cancel(true);
        }
        
        pingTask = null;
    }

    /**
     * Starts at most one ping loop, on DatabaseManager.executor, the same executor the downchannel
     * tasks use.
     */
    public void startPing() {
        if (pingTask != null) {
            return;
        }
        
        pingTask = new PingTask(this).executeOnExecutor(DatabaseManager.executor, new Void[0]);
    }

    /**
     * Setting stopped before the close is what keeps the failing read in DownchannelTask from
     * reconnecting; the close runs on the executor, and with no response yet only the flag
     * changes.
     */
    public void stopDownchannel() 
    {
        stopped = true;
        
        if (downchannelResponse != null) {
            DatabaseManager.executor.execute(new CloseDownchannelTask(this));
        }
    }

    /**
     * Does nothing after a shutdown or reset; otherwise queues a new DownchannelTask on the
     * executor.
     */
    public void startDownchannel() 
    {
        if (!shutdown && context != null) {
            DatabaseManager.executor.execute(new DownchannelTask(this));
        }
    }

    /**
     * Cancels notification 10103, the id handleVisualIndicator posts, empties the audio queue,
     * forgets the last asset so the next one is not skipped as a repeat, and clears the pending
     * flag. A sound already playing continues; its completion calls playNextQueuedAudio, which
     * finds the queue empty and leaves audioPlaying false.
     */
    public void clearNotification() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        if (nm != null) {
            nm.cancel(10103);
        }
        
        audioQueue.clear();
        audioPlaying = false;
        lastAssetId = "";
        prefs.edit().putBoolean(PENDING_NOTIFICATIONS_KEY, false).apply();
    }

    /**
     * Records now as the last interaction, which moves the next inactivity report to one hour from
     * now.
     */
    public void recordInteraction() {
        prefs.edit().putLong(LAST_INTERACTION_KEY, System.currentTimeMillis()).apply();
        scheduleInactivityTimer();
    }

    /**
     * Compares the app version code with the one stored after the last successful report; any
     * difference, including the default 0 before a first report, requests a token and sends
     * capabilities.
     */
    public void reportCapabilitiesIfChanged() {
        if (AppUtils.getVersionCode() == prefs.getInt(CAPABILITIES_CODE_KEY, 0)) {
            return;
        }
        requestAuthorization(new CapabilitiesListener(this));
    }

    /**
     * Every event goes through a fresh authorization, so the post uses the newest stored token.
     */
    public final void sendEvent(JSONObject event, int messageId) 
    {
        requestAuthorization(new SendEventListener(this, messageId, event));
    }

    /**
     * With an Activity context the task runs through runOnUiThread, immediately if already on the
     * UI thread; otherwise, including a null context after reset, it is posted to the main looper.
     */
    public final void runOnUiThread2(Runnable task) 
    {
        Context ctx = context;
        if (ctx instanceof Activity) {
            ((Activity) ctx).runOnUiThread(task);
            return;
        }
        new Handler(Looper.getMainLooper()).post(task);
    }
    
    /**
     * Stores the pending flag before parsing, so it stays set even when the payload is malformed.
     * A true persistVisualIndicator posts notification 10103, which opens the launcher activity,
     * and sets the visual flag; otherwise the visual flag is cleared. A true playAudioIndicator
     * with an asset queues the directive for playNextQueuedAudio.
     */
    public void handleVisualIndicator(Directive directive) {
        prefs.edit().putBoolean(PENDING_NOTIFICATIONS_KEY, true).apply();
        JSONObject payload;
        
        try {
            payload = directive.json.getJSONObject("payload");
            if (payload.has("persistVisualIndicator") && payload.getBoolean("persistVisualIndicator")) {
                Intent intent = AppUtils.getLaunchIntent(context, AppUtils.getLauncherActivityClass(context));
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(268435456);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 26, intent, AppUtils.getPendingIntentFlags());
                        
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (notificationManager != null) {
                    NotificationCompat.Builder builder3 = new NotificationCompat.Builder(context, "alexaEvents").setSmallIcon(R.drawable.ic_launcher_small).setContentIntent(pendingIntent).setContentTitle(context.getString(R.string.alexa_notification_title)).setContentText(context.getString(R.string.alexa_notification_text));
                    Notification build = builder3.build();

                    // On API 26 and later the channel named by the builder is created with
                    // importance 3 (IMPORTANCE_DEFAULT) and no sound, lights, vibration or badge.
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationChannel channel = new NotificationChannel(build.getChannelId(), "Notify Alexa", 3);
                        channel.setSound(null, null);
                        channel.enableLights(false);
                        channel.enableVibration(false);
                        channel.setShowBadge(false);
                        notificationManager.createNotificationChannel(channel);
                    }

                    notificationManager.notify(10103, build);
                }
                prefs.edit().putBoolean(VISUAL_INDICATOR_KEY, true).apply();
            } else {
                prefs.edit().putBoolean(VISUAL_INDICATOR_KEY, false).apply();
            }
            // playAudioIndicator and asset must both be present and the flag true; the chain is
            // started only when nothing is playing, otherwise the running chain picks the
            // directive up.
            if (payload.has("playAudioIndicator") && payload.has("asset") && payload.getBoolean("playAudioIndicator")) {
                audioQueue.add(directive);
                if (!audioPlaying) {
                    playNextQueuedAudio();
                }
            }
        } catch (JSONException e) {
        }
    }
    
    
    /**
     * For each notification with an id and a reminderLabel, finds the first alexa_alerts row whose
     * token ends with that id (LIKE %id) and renames it, using column 0 of that row as the _id in
     * the update. Malformed JSON stops the loop without a report.
     */
    public void updateAlertLabels(Directive directive) {
        try {
            JSONObject payload = directive.json.getJSONObject("payload");
            if (payload.has("notifications")) {
                JSONArray notifications = payload.getJSONArray("notifications");
                for (int i = 0; i < notifications.length(); i++) {
                    JSONObject notification = notifications.getJSONObject(i);
                    if (notification.has("id") && notification.has("reminderLabel")) {
                        Cursor cursor = DatabaseManager.getDatabase(context).query("alexa_alerts", null, "token like ?", new String[]{ "%" + notification.getString("id") }, null, null, null);
                        if (cursor.moveToFirst()) {
                            long id = cursor.getLong(0);
                            ContentValues values = new ContentValues();
                            values.put("name", notification.getString("reminderLabel"));
                            DatabaseManager.getDatabase(context).update("alexa_alerts", values, "_id=" + id, null);
                        }
                        cursor.close();
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Stamps the sent time before anything else, so the hourly timer advances even when no
     * interaction was ever recorded and no event goes out. Inactive time is whole seconds since
     * the last interaction: 5400000 ms ago gives 5400.
     */
    public final void sendInactivityEvent(int messageId) {
        prefs.edit().putLong(LAST_INACTIVITY_SENT_KEY, System.currentTimeMillis()).apply();
        if (!prefs.contains(LAST_INTERACTION_KEY)) {
            return;
        }
        long secondsInactive = (System.currentTimeMillis() - prefs.getLong(LAST_INTERACTION_KEY, 0)) / 1000;
        try {
            JSONObject event2 = new JSONObject();
            // UserInactivityReport carries no context, only the header and inactiveTimeInSeconds.
            event2.put("event", new JSONObject().put("header", new JSONObject().put("namespace", "System").put("name", "UserInactivityReport").put("messageId", Integer.valueOf(messageId).toString())).put("payload", new JSONObject().put("inactiveTimeInSeconds", secondsInactive)));
            sendEvent(event2, messageId);
        } catch (JSONException e) {
        }
    }

    // Sends an inactivity report one hour after the last interaction or report
    public void scheduleInactivityTimer() {
        // No reports are scheduled until recordInteraction has stored a first interaction time.
        if (!prefs.contains(LAST_INTERACTION_KEY)) {
            return;
        }
        long last = prefs.getLong(LAST_INTERACTION_KEY, System.currentTimeMillis());
        long lastInactivitySent = prefs.getLong(LAST_INACTIVITY_SENT_KEY, 0);
        // Fires one hour after the later of the last interaction and the last report: an
        // interaction at T with no report gives T+1h; after that report the next is T+2h, and a
        // new interaction at T+1.5h moves it to T+2.5h. A time already past fires at once.
        long fireAt = lastInactivitySent > last ? lastInactivitySent + 3600000 : last + 3600000;
        if (this.inactivityTimer != null) {
            // Cancelling the old Timer ends its thread; when this runs inside that timer's own
            // task, the task still finishes.
            this.inactivityTimer.cancel();
        }
        this.inactivityTimer = new Timer();
        this.inactivityTimer.schedule(new TimerTask() 
        {
            @Override
            public void run() {
                // Each report stamps the sent time and then reschedules, so reports repeat hourly
                // while no new interaction is recorded.
                reportInactivity(AlexaManager2.this, AlexaManager2.nextMessageId(AlexaManager2.this));
                AlexaManager2.this.scheduleInactivityTimer();
            }
        }, new Date(fireAt));
    }
    
    /**
     * Returns the current counter and advances it: the first call gives 200000, the next 200001.
     */
    public static int nextMessageId(AlexaManager2 manager) 
    {
        int i = manager.messageIdCounter;
        manager.messageIdCounter = i + 1;
        return i;
    }

    public static void reportInactivity(AlexaManager2 manager, int messageId) 
    {
        manager.sendInactivityEvent(messageId);
    }

    public void cancelInactivityTimer() {
        if (this.inactivityTimer != null) {
            this.inactivityTimer.cancel();
        }
    }

    /**
     * Reports a directive that could not be handled: the directive's full JSON goes in
     * unparsedDirective, with the given error type and message.
     */
    public void sendExceptionEncountered(JSONArray context, Directive directive, int messageId, String type, String message) {
        try {
            JSONObject event = new JSONObject();
            event.put("context", context);
            event.put("event", new JSONObject().put("header", new JSONObject().put("namespace", "System").put("name", "ExceptionEncountered").put("messageId", Integer.valueOf(messageId).toString())).put("payload", new JSONObject().put("unparsedDirective", directive.json.toString()).put("error", new JSONObject().put("type", type).put("message", message))));
            sendEvent(event, messageId);
        } catch (JSONException e) {
        }
    }

    // Returns true when the request should be retried because Alexa throttled it
    public final boolean handleResponse(Response response, int messageId, final boolean retries) 
    {
        try 
        {
            // Parsed JSON parts, and binary parts keyed by content id; the binary data is attached
            // to speak or play directives that reference it with a cid: URL.
            final ArrayList<JSONObject> jsonObjects = new ArrayList<>();
            final HashMap<String, byte[]> state = new HashMap<>();
            
            parseMultipartResponse(response, jsonObjects, state);
            
            // An empty result, such as a 204 or a reply without a content-type, ends the request;
            // for recognize calls (retries true) the listener gets onRecognizeComplete(messageId,
            // true).
            if (jsonObjects.size() == 0) {
                if (retries) {
                    runOnUiThread2(new Runnable() {
                        @Override
                        public void run() {
                            AlexaManager2.this.listener.onRecognizeComplete(messageId, true);
                        }
                    });
                }
                return false;
            }
            Iterator<JSONObject> it = jsonObjects.iterator();
            boolean hasAudio = false;
            
            while (it.hasNext()) {
                final Directive directive = new Directive(it.next());
                
                // A cid: reference whose binary part is missing leaves item unset and hasAudio
                // false, but the directive is still dispatched.
                if (directive.namespace.equals("speechsynthesizer") && directive.name.equals("speak")) {
                    String urlStr = directive.json.getJSONObject("payload").getString("url");
                    if (urlStr.toLowerCase().startsWith("cid:")) {
                        urlStr = urlStr.replaceAll("(?i)^cid:", "");
                        if (state.containsKey(urlStr)) {
                            directive.item = new PlaybackItem(directive.json, state.get(urlStr), null);
                            hasAudio = true;
                        }
                    } else if (urlStr.toLowerCase().startsWith("http")) {
                        directive.item = new PlaybackItem(directive.json, null, urlStr);
                        hasAudio = true;
                    }
                } else if (directive.namespace.equals("audioplayer") && directive.name.equals("play")) {
                    String urlStr = directive.json.getJSONObject("payload").getJSONObject("audioItem").getJSONObject("stream").getString("url");
                    if (urlStr.toLowerCase().startsWith("cid:")) {
                        urlStr = urlStr.replaceAll("(?i)^cid:", "");
                        if (state.containsKey(urlStr)) {
                            directive.item = new PlaybackItem(directive.json, state.get(urlStr), null);
                            hasAudio = true;
                        }
                    } else if (urlStr.toLowerCase().startsWith("http")) {
                        directive.item = new PlaybackItem(directive.json, null, urlStr);
                        hasAudio = true;
                    }
                } else if (directive.namespace.equals("system") && directive.name.equals("exception") && directive.json.getJSONObject("payload").getString("code").equals("THROTTLING_EXCEPTION")) {
                    this.throttleCount++;
                    if (this.throttleCount < 10) {
                        return true;
                    }
                } else if (directive.namespace.equals("system") && directive.name.equals("exception") && directive.json.getJSONObject("payload").getString("code").equals("INTERNAL_SERVICE_EXCEPTION") && directive.json.getJSONObject("payload").has("description") && directive.json.getJSONObject("payload").getString("description").equals("Request Throttled")) {
                    this.throttleCount++;
                    if (this.throttleCount < 10) {
                        return true;
                    }
                }
                // Any dispatched directive ends the run of throttles.
                this.throttleCount = 0;
                runOnUiThread2(new Runnable() {
                    @Override
                    public void run() {
                        // Directives keep reply order because each is posted to the main thread in
                        // sequence.
                        AlexaManager2.this.listener.onDirective(directive, messageId);
                    }
                });
            }
            // For recognize calls, a reply without playable audio signals completion with false.
            if (retries && !hasAudio) {
                runOnUiThread2(new Runnable() {
                    @Override
                    public void run() {
                        AlexaManager2.this.listener.onRecognizeComplete(messageId, false);
                    }
                });
            }
        } catch (final IOException e) {
            // Read and multipart errors are reported through onError, JSON errors are dropped;
            // both return false, so callers stop retrying.
            runOnUiThread2(new Runnable() {
                @Override
                public void run() {
                    AlexaManager2.this.listener.onError(e);
                }
            });
        } catch (JSONException e2) {
        }
        return false;
    }
    
    public static String stripCaptions(AlexaManager2 manager, String caption) {
        return manager.stripCaptionText(caption);
    }
    
    /**
     * Builds a one-part form holding only the metadata and posts it to the events path with the
     * current token, synchronously on the caller's thread.
     */
    public final Response postEvent(JSONObject event) throws Exception 
    {
        final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            
        builder.addFormDataPart("metadata", null, (RequestBody.create(MediaType.get("application/json"), event.toString())));
        final MultipartBody body = builder.build();
            
            final Request request = new Request.Builder().url(endpointUrl + "v20160207/events")
            .header("Authorization", "Bearer " + accessToken)
            .post(body).build();
            
        return httpClient.execute(request).execute();
    }

    public final void parseMultipartResponse(Response response, ArrayList<JSONObject> jsonObjects, HashMap<String, byte[]> state) throws IOException, JSONException 
    {
        // A 204 has no body to parse; closing it frees the connection and leaves both collections
        // empty.
        if (response.code() == 204) {
            response.body().close();
            return;
        }

        final Set<String> headerNames = response.headers().names();
        
        for (final String name : headerNames) {
        
        }
        
        final String contentHeader = response.header("content-type");

        // Without a content-type header nothing is added.
        if (!DatabaseManager.isNotEmpty(contentHeader)) {
            return;
        }
        
        final Matcher boundaryMatcher = Pattern.compile("boundary=([^;\\s]+)", Pattern.CASE_INSENSITIVE).matcher(contentHeader);

        // Without a boundary the whole body should be one JSON object; if it parses to something
        // else the cast fails and ACCESS_TOKEN_FAILED_KEY is set, while malformed JSON throws
        // JSONException to the caller.
        if (!boundaryMatcher.find()) {
            String str = response.body().string();
            try {
                JSONObject jo = (JSONObject) new JSONTokener(str).nextValue();
                jsonObjects.add(jo);
                return;
            } catch (ClassCastException e) {
                prefs.edit().putBoolean(ACCESS_TOKEN_FAILED_KEY, true).apply();
                return;
            }
        }

        final String boundary = boundaryMatcher.group(1);
        
        // A reply with a boundary clears the flag left by an earlier non-object reply.
        if (prefs.getBoolean(ACCESS_TOKEN_FAILED_KEY, false)) {
            prefs.edit().putBoolean(ACCESS_TOKEN_FAILED_KEY, false).apply();
        }

        final MultipartStream multipart = new MultipartStream(response.body().byteStream(), boundary.getBytes("UTF-8"));
            
        boolean nextPart = multipart.skipPreamble();

        while (nextPart) {
                
                final String headers = multipart.readHeaders();
                final Matcher mediaTypeMatcher = Pattern.compile("content-type: (\\S+)\\b", Pattern.CASE_INSENSITIVE).matcher(headers);

                final String mediaType;
                
                if (mediaTypeMatcher.find()) {
                    mediaType = mediaTypeMatcher.group(1).toLowerCase();
                } else {
                    throw new IOException("No content-type header in Alexa command response part.");
                }
                
                final Matcher contentIdMatcher = Pattern.compile("content-id: <(\\S+)>", Pattern.CASE_INSENSITIVE).matcher(headers);
                final String contentId;

                if (contentIdMatcher.find()) {
                    contentId = contentIdMatcher.group(1);
                } else {
                    contentId = "";
                }

                final ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
                multipart.readBodyData(byteArrayOS);

                if (mediaType.equals("application/octet-stream")) 
                {   
                    // Binary parts here must have a content id, otherwise IOException; they are
                    // stored whole for handleResponse to attach.
                    if (!DatabaseManager.isNotEmpty(contentId)) {
                        throw new IOException("Content ID missing in binary attachment.");
                    }
                    state.put(contentId, byteArrayOS.toByteArray());
                } else
                {
                    final String responseBody = new String(byteArrayOS.toByteArray(), "UTF-8");
                    
                    // During a streamed recognize, a part mentioning SpeechSynthesizer, Speak,
                    // caption and content is read as a speak directive whose
                    // directive.payload.caption.content holds the caption, which is stripped and
                    // sent to the app's service; a missing key throws JSONException to
                    // handleResponse.
                    if (streaming) {
                        if (responseBody.contains("SpeechSynthesizer") && responseBody.contains("Speak") && responseBody.contains("caption") && responseBody.contains("content")) {
                            final JSONTokener tokener = new JSONTokener(responseBody);
                            final JSONObject json = (JSONObject) tokener.nextValue();
                            final String captionText = json.getJSONObject("directive").getJSONObject("payload").getJSONObject("caption").getString("content");
                            
                            if (!TextUtils.isEmpty(captionText)) 
                            {
                     
                                final String caption = stripCaptionText(captionText);
                                
                                if (streaming) 
                                {
                                    Intent intent = AppUtils.getActionIntent("5ae2492a-3fc1-41aa-bc78-afaed68e155c");
                                    intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", caption);
                                    AppUtils.startService(context, intent);
                                    lastCaptionTime = System.currentTimeMillis();
                                    
                                } else {
                                    AlexaManager alexa = AlexaManager.getInstance();
                                    alexa.notifyAlexa(AlexaManager2.this.context,caption);
                                }
                            }
                        } else {
                            // Without a caption, a RequestProcessingCompleted part sends the
                            // service action only if more than 20 seconds passed since the last
                            // caption: a caption at 0 s and completion at 5 s sends nothing,
                            // completion at 25 s sends it. lastCaptionTime starts at 0 for each
                            // recognize, so a completion with no earlier caption always sends.
                            if (responseBody.contains("RequestProcessingCompleted") && System.currentTimeMillis() - lastCaptionTime > 20000) {
                               AppUtils.sendAction(context, "5ae2492a-3fc1-41aa-bc78-afaed68e155c");
                               lastCaptionTime = System.currentTimeMillis();
                            }
                        }
                    }
                    // JSON parts are still collected after the caption handling, so speak
                    // directives reach handleResponse as usual.
                    if (mediaType.equals("application/json")) 
                    { 
                        final JSONTokener tokener = new JSONTokener(responseBody);
                        final JSONObject json = (JSONObject) tokener.nextValue();
                        jsonObjects.add(json);
                    }
                }
                nextPart = multipart.readBoundary();
        }
        response.body().close();
    }

    /**
     * Connects a PipedInputStream to the caller's output stream and starts a streamed recognize;
     * if the pipe cannot be connected, for example because the output stream is already connected,
     * nothing is sent and no callback fires. Sets streaming, which changes caption handling until
     * the next file-based request.
     */
    public void sendRecognizeStream(JSONArray context, int messageId, int dialogRequestId, PipedOutputStream stream, boolean tapInitiated, JSONObject initiator) 
    {
        this.directiveRetries = 0;
        DataInputStream dataInputStream;
        
        try {
            dataInputStream = new DataInputStream(new PipedInputStream(stream));
        } catch (final IOException e) {
            return;
        }
      
        streaming = true;
        lastCaptionTime = 0L;
        
        try {
            requestAuthorization(new StreamRecognizeListener(this, context, messageId, dialogRequestId, tapInitiated, initiator, dataInputStream));
        } 
        catch (final Exception e) {
        }
    } 

    /**
     * SynchronizeState carries the caller's context and an empty payload.
     */
    public void sendSynchronizeState(int messageId, JSONArray context) 
    {
        try {
            JSONObject report = new JSONObject();
            report.put("context", context);
            report.put("event", new JSONObject());
            report.getJSONObject("event").put("header", new JSONObject());
            report.getJSONObject("event").getJSONObject("header").put("namespace", "System").put("name", "SynchronizeState").put("messageId", Integer.valueOf(messageId).toString());
            
            report.getJSONObject("event").put("payload", new JSONObject());
            sendEvent(report, messageId);
        } 
        catch (JSONException e) {
        }
    }

    /**
     * SettingsUpdated carries a single locale setting and no context.
     */
    public void sendSettingsUpdated(int messageId, String locale) 
    {
        JSONObject report = new JSONObject();
        
        try {
            report.put("event", new JSONObject().put("header", new JSONObject().put("namespace", "Settings").put("name", "SettingsUpdated").put("messageId", Integer.valueOf(messageId).toString())).put("payload", new JSONObject().put("settings", new JSONArray().put(new JSONObject().put("key", "locale").put("value", locale)))));
            sendEvent(report, messageId);
        } 
        catch (JSONException e) {
        }
    }

    /**
     * File-based recognize: clears streaming so captions go to AlexaManager.notifyAlexa, and
     * resets lastCaptionTime and the downchannel attempt budget.
     */
    public void sendRecognizeRequest(JSONArray context, int messageId, int dialogRequestId, File audioFile, boolean tapInitiated, JSONObject initiator) 
    {
        this.directiveRetries = 0;
        streaming = false;
        lastCaptionTime = 0L;
        
        try {
            requestAuthorization(new RecognizeListener(this, context, messageId, dialogRequestId, tapInitiated, initiator, audioFile));
        } catch (Exception e) {
        }
    }

    // Plays queued notification indicators, skipping an asset repeated within 15 minutes
    public final void playNextQueuedAudio() {
        try {
            // remove throws NoSuchElementException on an empty queue, which is how the chain ends
            // and audioPlaying returns to false.
            final Directive directive = audioQueue.remove();
            audioPlaying = true;
            
            try {
                final JSONObject json = directive.json;
                String assetId = json.getJSONObject("payload").getJSONObject("asset").getString("assetId");
                long now = System.currentTimeMillis();
                long lastPlayed = lastAssetTime;
                // The same assetId within 900000 ms (15 minutes) of the last played one is
                // skipped: an asset at T and again at T+10 min plays once, at T+16 min it plays
                // again.
                if (assetId.equals(lastAssetId) && now - lastPlayed < 900000) {
                    playNextQueuedAudio();
                    return;
                }
                lastAssetId = assetId;
                lastAssetTime = System.currentTimeMillis();
                MediaPlayer mediaPlayer = new MediaPlayer();
                // Stream type 5 is AudioManager.STREAM_NOTIFICATION.
                mediaPlayer.setAudioStreamType(5);
                String url = directive.json.getJSONObject("payload").getJSONObject("asset").getString("url");
                mediaPlayer.setDataSource(context, Uri.parse(url));
                // On completion the player is released and the next queued directive starts, so
                // one sound plays at a time.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
                {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer2) {
                        mediaPlayer2.release();
                        playNextQueuedAudio(AlexaManager2.this);
                    }
                });
                
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() 
                {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer2) {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    }
                });
                // prepare loads the asset synchronously on the calling thread; a load failure or a
                // malformed payload skips to the next queued directive.
                mediaPlayer.prepare();
            } catch (IOException | JSONException e) {
                playNextQueuedAudio();
            }
        } catch (NoSuchElementException ex) {
            audioPlaying = false;
        }
    }

    public static void playNextQueuedAudio(AlexaManager2 manager) {
        manager.playNextQueuedAudio();
    }

    /**
     * Callbacks to the app. Directive, connection, error and recognize callbacks are posted to the
     * main thread by this class, while onUnauthorized is also called directly from the downchannel
     * worker and from the AuthRetryListener and AuthPollListener error handlers.
     */
    public interface AlexaListener {
        void onDirective(Directive directive, int i);

        void onConnectionLost();

        void onConnectionRestored();

        void onError(Exception exc);

        void onRecognizeComplete(int i, boolean z);

        void onUnauthorized();
    }

    /**
     * Accepts only what Integer.parseInt accepts: 12 and -3 give true, while 1.5, a value with a
     * leading space and 3000000000 (outside int range) give false.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
    
    public static Context getContext(AlexaManager2 manager) {
        return manager.context;
    }

    public static Semaphore getRequestLock(AlexaManager2 manager) {
        return manager.requestLock;
    }
    
    public static ThrottledHttpClient getHttpClient(AlexaManager2 manager) {
        return manager.httpClient;
    }
    
    public static AlexaListener getListener(AlexaManager2 manager) {
        return manager.listener;
    }

    /**
     * Opens the same preferences file the constructor uses, from any context.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(AppConfig.versionFree(), 0);
    }

    public static Response getDownchannelResponse(AlexaManager2 manager) {
        return manager.downchannelResponse;
    }

    public static SharedPreferences getStoredPreferences(AlexaManager2 manager) {
        return manager.prefs;
    }

    public static int getUnauthorizedCount(AlexaManager2 manager) {
        return manager.unauthorizedCount;
    }
    
    public static int getBackoffSeconds(AlexaManager2 manager) {
        return manager.backoffSeconds;
    }

    public static boolean isShutdownFlagSet(AlexaManager2 manager) {
        return manager.shutdown;
    }
    
    public static int getReconnectAttempts(AlexaManager2 manager) {
        return manager.reconnectAttempts;
    }
      
    public static boolean isDownchannelActive(AlexaManager2 manager) {
        return manager.downchannelOpen;
    }
    
    public static String getEndpoint(AlexaManager2 manager) {
        return manager.endpointUrl;
    }
    
    public static String getAccessToken(AlexaManager2 manager) {
        return manager.accessToken;
    }
    
    public static int getTokenRetryCount(AlexaManager2 manager) {
        return manager.tokenRetryCount;
    }
    
    /**
     * Returns the value before the increment; callers read the new value through
     * getTokenRetryCount.
     */
    public static int incrementTokenRetryCount(AlexaManager2 manager) {
        return manager.tokenRetryCount++;
    }
    
    public static boolean isStopRequested(AlexaManager2 manager) {
        return manager.stopped;
    }
    
    /**
     * Returns the old value; DownchannelTask reads the new one through getUnauthorizedCount.
     */
    public static int incrementUnauthorizedCount(AlexaManager2 manager) {
        return manager.unauthorizedCount++;
    }
       
    /**
     * Returns the old value; callers compare the new one through getReconnectAttempts.
     */
    public static int incrementReconnectAttempts(AlexaManager2 manager) {
        return manager.reconnectAttempts++;
    }

    /**
     * Returns true only when handleResponse saw throttling under its limit, telling the caller to
     * wait and post again.
     */
    public static boolean processResponse(AlexaManager2 manager, Response response, int messageId, boolean retries) 
    {
        return manager.handleResponse(response, messageId, retries);
    }
    
    public static int setUnauthorizedCount(AlexaManager2 manager, int count) {
        manager.unauthorizedCount = count;
        return count;
    }

    public static int setTokenRetryCount(AlexaManager2 manager, int count) {
        manager.tokenRetryCount = count;
        return count;
    }
       
    public static String setAccessToken(AlexaManager2 manager, String token) {
        manager.accessToken = token;
        return token;
    }
    
    public static int setBackoffSeconds(AlexaManager2 manager, int seconds) {
        manager.backoffSeconds = seconds;
        return seconds;
    }
    
    public static Response setDownchannelResponse(AlexaManager2 manager, Response response) {
        manager.downchannelResponse = response;
        return response;
    }
       
    public static boolean setStopped(AlexaManager2 manager, boolean stopped) {
        manager.stopped = stopped;
        return stopped;
    }
    
    public static boolean setDownchannelOpen(AlexaManager2 manager, boolean open) {
        manager.downchannelOpen = open;
        return open;
    }
    
    public static void runOnMain(AlexaManager2 manager, Runnable task) {
        manager.runOnUiThread2(task);
    }
    
    public static Response postEventRequest(AlexaManager2 manager, JSONObject event) throws Exception {
        return manager.postEvent(event);
    }
}
