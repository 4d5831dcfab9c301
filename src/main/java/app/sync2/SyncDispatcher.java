/*
 * Sends requests to another installed app one at a time and reports each reply through a callback.
 * enqueue adds to pendingRequests, and processNext takes the head, marks the dispatcher busy and
 * calls dispatch. dispatch makes a one-off reply action, registers a receiver for it on a new
 * HandlerThread, may arm a timeout on the main looper, and delivers the intent by content-provider
 * insert, broadcast or foreground service, chosen by syncMode. Whichever of reply, timeout or send
 * failure ends first runs a shared cleanup, which unregisters the receiver, stops the thread and
 * calls processNext, so the next request starts only after the current one ends.
 */
package app.sync2;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.PairCallback;

import app.plugin.AppUtils;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class SyncDispatcher {
        public final Context context;
        /**
         * Built once when the class loads, by an anonymous object's toString turning a byte array
         * into a String; it is the package used for the version check, the mode-3 broadcast target
         * and the mode-2 service component.
         */
        public static final String targetPackage = new Object() {
            int t;

            public String toString() {
                t = -1527721669;
                byte[] _bytes = {(byte) (1395381820 >>> 4), (byte) (2059279351 >>> 6), (byte) (-77048105 >>> 4),
                        (byte) (2005404569 >>> 6), (byte) (-1984564908 >>> 18), (byte) (-64698564 >>> 9),
                        (byte) (-314380544 >>> 12), (byte) (-588842157 >>> 17), (byte) (1439558969 >>> 5),
                        (byte) (-784577829 >>> 1), (byte) (-143638813 >>> 16), (byte) (1034996522 >>> 18),
                        (byte) (1751480456 >>> 16), (byte) (1906521794 >>> 18), (byte) (1631836512 >>> 6),
                        (byte) (-1182272829 >>> 1), (byte) (907063667 >>> 23), (byte) (778674409 >>> 1),
                        (byte) (-1527721669 >>> 9)};

                return new String(_bytes);
            }
        }.toString();

        /**
         * Built the same way at class load; it is the service class name paired with targetPackage
         * when syncMode is 2.
         */
        public static final String targetServiceClass = new Object() {
            int t;

            public String toString() {
                t = 299412667;
                byte[] _bytes = {(byte) (-278220358 >>> 7), (byte) (-1092681575 >>> 17), (byte) (-575384690 >>> 18),
                        (byte) (-651236438 >>> 16), (byte) (-1464420358 >>> 15), (byte) (1502973413 >>> 10),
                        (byte) (1194108357 >>> 5), (byte) (1299946426 >>> 11), (byte) (281596543 >>> 9),
                        (byte) (-1774928460 >>> 2), (byte) (-104798414 >>> 18), (byte) (-1622752535 >>> 12),
                        (byte) (-1666005289 >>> 15), (byte) (945121363 >>> 8), (byte) (294832908 >>> 9),
                        (byte) (1259316704 >>> 19), (byte) (1189929826 >>> 3), (byte) (-1737252763 >>> 11),
                        (byte) (523044028 >>> 13), (byte) (1636719769 >>> 9), (byte) (965821557 >>> 23),
                        (byte) (746166687 >>> 16), (byte) (1202226033 >>> 3), (byte) (93279972 >>> 18),
                        (byte) (864997744 >>> 3), (byte) (887670439 >>> 1), (byte) (-1176166577 >>> 18),
                        (byte) (1068219833 >>> 2), (byte) (-877242168 >>> 6), (byte) (-837364539 >>> 6),
                        (byte) (-1972164469 >>> 11), (byte) (961084308 >>> 3), (byte) (1672080310 >>> 3),
                        (byte) (1777682497 >>> 24), (byte) (-713982777 >>> 1), (byte) (299412667 >>> 5)};

                return new String(_bytes);
            }
        }.toString();

        /**
         * Built the same way; each dispatch adds a timestamp and a UUID after it to make a reply
         * action used only once.
         */
        public static final String actionPrefix = new Object() {
            int t;

            public String toString() {
                t = -2057686335;
                byte[] _bytes = {(byte) (372653269 >>> 20), (byte) (-1654276585 >>> 10), (byte) (460884729 >>> 22),
                        (byte) (-1137609282 >>> 11), (byte) (-1260164814 >>> 11), (byte) (-1698212992 >>> 17),
                        (byte) (-2026976451 >>> 16), (byte) (1118234581 >>> 9), (byte) (996255428 >>> 10),
                        (byte) (642444732 >>> 5), (byte) (-624483901 >>> 2), (byte) (1813502630 >>> 24),
                        (byte) (-1296790657 >>> 23), (byte) (162802708 >>> 15), (byte) (-197171745 >>> 8),
                        (byte) (222812942 >>> 3), (byte) (-282194532 >>> 5), (byte) (974571511 >>> 23),
                        (byte) (1818785359 >>> 16), (byte) (213401869 >>> 18), (byte) (1076747481 >>> 6),
                        (byte) (1306934389 >>> 18), (byte) (174515622 >>> 12), (byte) (-1319574552 >>> 14),
                        (byte) (-425107978 >>> 15), (byte) (-1935423161 >>> 21), (byte) (2032613593 >>> 12),
                        (byte) (1181751045 >>> 16), (byte) (2011881145 >>> 9), (byte) (-321068347 >>> 17),
                        (byte) (1035541725 >>> 6), (byte) (-2057686335 >>> 7)};

                return new String(_bytes);
            }
        }.toString();

        /**
         * Requests that are waiting their turn; the request being handled has already been polled
         * out, so it is not in this queue.
         */
        public Queue<PendingSyncRequest> pendingRequests = new LinkedList<>();
        /**
         * True from the moment processNext starts a request until it finds the queue empty;
         * enqueue reads it to decide whether to start work itself.
         */
        public boolean busy = false;
        /**
         * Decided once in the constructor and fixed for the life of the instance; the values 0 and
         * 1 mean insert, 2 means service and 3 means broadcast.
         */
        public final int syncMode;

        public static SyncDispatcher sharedInstance;
        /**
         * Reads the preferred mode, then lets the installed version of targetPackage overrule it.
         */
        public SyncDispatcher(Context context) {
            this.context = context;
            UserPreferences userPreferences = UserPreferences.getInstance(context);
            int m = userPreferences.getSyncMode();
            // Older versions of the target app only support the service mode
            if (AppUtils.getPackageVersionCode(context, targetPackage) < 54) {
                // Mode 2 is the service path, so a target with a version code of 53 or lower is
                // always reached by startForegroundService.
                m = 2;
            }
            syncMode = m;
        }

        /**
         * Lazily creates one shared instance; the Context from the first call is kept, and any
         * later context argument is ignored.
         */
        public static SyncDispatcher getInstance(Context context) {
            if (sharedInstance == null) {
                sharedInstance = new SyncDispatcher(context);
            }
            return sharedInstance;
        }

        /**
         * Copies every extra except "data" into ContentValues for the provider insert, mapping
         * each supported boxed type or byte[] to the put overload of that type. A null intent or
         * an intent with no extras gives an empty ContentValues.
         */
        public static ContentValues buildContentValues(Intent intent) {
            ContentValues cv = new ContentValues();
            if (intent != null) {
                BaseBundle b = intent.getExtras();
                if (b != null) {
                    Set<String> keys = b.keySet();
                    for (String key : keys) {
                        // Skipped here because dispatch adds "data" itself as a Base64 string,
                        // which would not fit the raw byte[] branch below.
                        if (key.equals("data")) continue;
                        Object value = b.get(key);

                        if (value == null) {
                            cv.putNull(key);
                        } else if (value instanceof String) {
                            cv.put(key, (String) value);
                        } else if (value instanceof Integer) {
                            cv.put(key, (Integer) value);
                        } else if (value instanceof Long) {
                            cv.put(key, (Long) value);
                        } else if (value instanceof Float) {
                            cv.put(key, (Float) value);
                        } else if (value instanceof Double) {
                            cv.put(key, (Double) value);
                        } else if (value instanceof Boolean) {
                            cv.put(key, (Boolean) value);
                        } else if (value instanceof byte[]) {
                            cv.put(key, (byte[]) value);
                        } else if (value instanceof Short) {
                            cv.put(key, (Short) value);
                        } else {
                            // Any other type is stored as its string form, so for example a
                            // Character extra 'x' becomes the string "x".
                            cv.put(key, value.toString());
                        }
                    }
                }
            }
            return cv;
        }

        /**
         * If a request is already running, the new one waits until that request's cleanup calls
         * processNext.
         */
        public void enqueue(PendingSyncRequest request) {
            pendingRequests.add(request);
            if (!busy) {
                processNext();
            }
        }

        public final void showError(Throwable th) {
            // String concatenation turns a null message into the text "null", so the toast is
            // still built when the throwable has no message.
            String errText = "Unable to start Simple Health app\n" + th.getMessage();
            Toast.makeText(context, errText, Toast.LENGTH_LONG).show();
        }

        /**
         * Starts one request and returns without waiting; the request ends later through the reply
         * receiver, the timeout, or the failure path in the catch block.
         */
        public final void dispatch(PendingSyncRequest request) {
            if (request == null) return;

            Intent intent = request.intent;
            PairCallback callback = request.callback;
            int timeoutMillis = request.timeoutMillis;

            // Without a callback or context nothing can be sent or reported, so a present callback
            // gets a failure result right away and the queue moves on.
            if (callback == null || context == null) {
                if (callback != null) {
                    callback.accept(new Intent(), false);
                }
                processNext();
                return;
            }

            // Each dispatch gets its own thread so that the reply receiver and its delayed
            // callback run off the main thread; cleanup stops this thread.
            HandlerThread dispatcherThread = new HandlerThread("HandlerDataSync");
            dispatcherThread.start();

            // Joining the prefix, the current milliseconds and a UUID with its dashes removed
            // makes an action that no other request shares, so the receiver only matches the reply
            // to this request.
            String action = actionPrefix + System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "");
            String resultAction = action;
            IntentFilter resultIntentFilter = new IntentFilter();
            resultIntentFilter.addAction(action);
            // A one-slot array lets cleanup, which is built first, read the receiver that is
            // created afterwards from inside its anonymous class.
            final BroadcastReceiver[] resultReceiver = {null};
            Handler mainHandler = new Handler(context.getMainLooper());
            Handler workerHandler = new Handler(dispatcherThread.getLooper());
            // Shared by the reply, timeout and failure paths so that only the first one to reach
            // cleanup does the teardown.
            AtomicBoolean finished = new AtomicBoolean(false);
            final Runnable cleanup = new Runnable() {
                @Override
                public void run() {
                    // compareAndSet succeeds once, so later calls return at once and the queue is
                    // advanced only one time per request.
                    if (!finished.compareAndSet(false, true)) return;

                    // The receiver may already be unregistered
                    try {
                        if (resultReceiver[0] != null) {
                            getContext(SyncDispatcher.this).unregisterReceiver(resultReceiver[0]);
                        }
                    } catch (Exception ignored) {}

                    // Removes the pending timeout along with anything else posted through this
                    // Handler, so a timeout cannot fire after cleanup.
                    mainHandler.removeCallbacksAndMessages(null);
                    AppUtils.quitHandlerThread(dispatcherThread);
                    // Goes through the static helper from inside the anonymous class to start the
                    // next queued request.
                    advanceQueue(SyncDispatcher.this);
                }
            };

            resultReceiver[0] = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The receiver was registered with workerHandler as its scheduler, so
                    // onReceive runs on the dispatcher thread, and the callback comes 200 ms after
                    // the reply arrives.
                    workerHandler.postDelayed(() -> {
                        try {
                            // A throw from the callback is swallowed so that cleanup still runs
                            // and the queue keeps moving.
                            callback.accept(intent, true);
                        } catch (Throwable ignored) {}
                        cleanup.run();
                    }, 200L);
                }
            };

            // Register receiver
            ContextCompat.registerReceiver(context.getApplicationContext(), resultReceiver[0], resultIntentFilter, null, workerHandler, ContextCompat.RECEIVER_EXPORTED);

            // Setup timeout
            if (timeoutMillis >= 0) {
                // Armed only for a timeout of 0 or more, where 0 fires on the next main-loop turn;
                // a negative value leaves the request waiting for a reply. The timer starts before
                // the intent is sent.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A timeout is reported as failure with an empty Intent, the same
                            // shape as the early return for a missing context.
                            callback.accept(new Intent(), false);
                        } catch (Throwable ignored) {}
                        cleanup.run();
                    }
                }, timeoutMillis);
            }

            // Prepare intent extras
            intent.putExtra("response", resultAction);
            // The "response" extra added above carries the reply action the other side should
            // broadcast back, and this one names the sending package.
            intent.putExtra("senderPackageName", "com.mc.xiaomi1");
            // Keeps the caller's original action as an extra, because mode 3 overwrites the
            // intent's own action below.
            intent.putExtra("action", intent.getAction());

            try {
                // Modes 0 and 1 both write the extras into the sync provider instead of sending
                // the intent itself.
                if (syncMode == 0 || syncMode == 1) {
                    ContentValues contentValues = buildContentValues(intent);
                    if (intent.hasExtra("data")) {
                        byte[] data = intent.getByteArrayExtra("data");
                        // NO_WRAP keeps the encoding on one line; for example the bytes 1, 2, 3
                        // become "AQID".
                        contentValues.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
                    }
                    Uri uri = Uri.parse("content://com.mc.simplehealth.syncTrigger/sync");
                    context.getContentResolver().insert(uri, contentValues);
                    // Returning here does not run cleanup; the request stays open until the reply
                    // or the timeout arrives.
                    return;
                }

                if (syncMode == 3) {
                    if (intent.hasExtra("data")) {
                        byte[] data = intent.getByteArrayExtra("data");
                        String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
                        // Replaces the byte[] extra with a String under the same key, so the
                        // receiver reads "data" as a string in this mode.
                        intent.putExtra("data", base64);
                    }
                    // The broadcast goes only to targetPackage, and the original action is kept in
                    // the "action" extra set above.
                    intent.setAction("com.mc.simplehealth.syncReceiver");
                    intent.setPackage(targetPackage);
                    context.sendBroadcast(intent);
                    return;
                }


                if (syncMode == 2) {
                    // Explicit component, with "data" left as a raw byte array; with a syncMode
                    // outside 0 to 3 no branch matches and nothing is sent.
                    intent.setComponent(new ComponentName(targetPackage, targetServiceClass));
                    ContextCompat.startForegroundService(context, intent);
                    return;
                }

            } catch (Throwable e) {
                // Logs the failure and then ends the request through cleanup, which also starts
                // the next queued request.
                e.printStackTrace();
                // Cleanup clears the main handler, so the error toast is posted after it
                cleanup.run();
                mainHandler.post(() -> showError(e));
            }
        }
        // Accessors used from the anonymous callbacks
        public static Context getContext(SyncDispatcher instance) {
            return instance.context;
        }
        public static void advanceQueue(SyncDispatcher instance) {
            instance.processNext();
        }
        /**
         * Called from enqueue when idle, from dispatch's early return, and from cleanup, so
         * exactly one request at a time goes between poll and its end.
         */
        public final void processNext() {
            // Clearing busy here lets the next enqueue start work itself instead of waiting in the
            // queue.
            if (pendingRequests.isEmpty()){
                busy=false;
                return;
            }
            // Set before dispatch so that an enqueue made while this request runs only adds to the
            // queue.
            busy=true;
            PendingSyncRequest next =pendingRequests.poll();
            dispatch(next);
        }
    }
