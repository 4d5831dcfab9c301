/*
 * Reacts to band messages about a workout. handleMessage uses the second byte to choose an action:
 * 1 reads the first entry of one list, 2 folds every key-value entry of the other list into a
 * ProgressState. That state's sequence then drives the paused flag in UserPreferences, the
 * session's LocationTracker, a broadcast intent and the service's workout pause toggle. Exceptions
 * are swallowed in handleMessage, so a malformed message stops at the step that failed and
 * anything done before it stays.
 */
package app.protocol;

import android.content.Intent;

import app.lookup3.DeviceSession;
import app.lookup3.LocationTracker;
import app.plugin.AppUtils;
import app.tables4.ByteTables;

import com.mc.xiaomi1.bluetooth.BaseService;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.WorkoutSessionHelper;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.Iterator;
import java.util.List;

public class NotificationHandler {
    /**
     * Created on the first getInstance call, without locking.
     */
    public static NotificationHandler instance;

    public static NotificationHandler getInstance() {
        if (instance == null) {
            instance = new NotificationHandler();
        }
        return instance;
    }

    public void handleMessage(byte[] bytes, List list, List list2) {
        String hex = HexCodec.bytesToHex(bytes);
        // Shorter messages are ignored before any byte is read.
        if (hex.length() > 4) {
            try {
                byte b = bytes[1];
                if (b != 1) {
                    if (b == 2) {
                        handleBatchAction(list2);
                    }
                } else {
                    handleFirstAction(list);
                }
            } catch (Exception e) {
            }
        }
    }

    public final void handleFirstAction(List list) {
        // An empty list throws here, and handleMessage's catch absorbs it.
        IntParser.parseIntRadix(((KeyValueEntry) list.get(0)).getRawValue(), 16);
    }

    public final void handleBatchAction(List list) {
        ProgressState progressState = new ProgressState();
        Iterator it = list.iterator();
        // Entries are applied in order, so a key seen twice keeps its last value.
        while (it.hasNext()) {
            Iterator<KeyValueEntry> it2 = ((MessageQueues) it.next()).getInboundView().iterator();
            while (it2.hasNext()) {
                applyFieldValue(progressState, it2.next());
            }
        }
        BleConnectionManager bleConnectionManager = BleConnectionManager.getInstance();
        if (bleConnectionManager != null) {
            DeviceSession timedMode = bleConnectionManager.getTimedMode();
            UserPreferences userPreferences = UserPreferences.getInstance(bleConnectionManager.getAppContext());
            // Sequence 1 clears the paused flag; 2 sets it; 3 clears it and sends an intent with
            // checkRunning when the tracker is ready; 4 clears it and drops the tracker; any other
            // value changes nothing.
            int sequence = progressState.getSequence();
            if (sequence != 1) {
                if (sequence != 2) {
                    if (sequence != 3) {
                        if (sequence == 4) {
                            userPreferences.getWorkoutState().setPaused(false);
                            LocationTracker locationTracker = timedMode.locationTracker;
                            if (locationTracker != null) {
                                locationTracker.refresh();
                            }
                            // Set to null after refresh, so later sequence-3 messages find no
                            // tracker and send no intent.
                            timedMode.locationTracker = null;
                            // The same check recurs in each branch: the workout itself is touched
                            // only when the ByteTables query matches lookupState(13) and workout
                            // sync is enabled.
                            if (ByteTables.ensureInstance().queryWithContext(bleConnectionManager.getAppContext()) == ByteTables.lookupState(13) && userPreferences.isWorkoutSyncEnabled()) {
                                WorkoutSessionHelper.getInstance().stopWorkoutAfterDelay(bleConnectionManager.getAppContext());
                            }
                        }
                    } else {
                        userPreferences.getWorkoutState().setPaused(false);
                        LocationTracker locationTracker2 = timedMode.locationTracker;
                        if (locationTracker2 != null && locationTracker2.isReady()) {
                            Intent intent = AppUtils.createIntent("d4586e7f-5f60-4052-9af7-f3fe682a242d");
                            intent.putExtra("checkRunning", true);
                            intent.putExtra("mode", 90);
                            AppUtils.sendIntent(bleConnectionManager.getAppContext(), intent);
                        }
                        if (ByteTables.ensureInstance().queryWithContext(bleConnectionManager.getAppContext()) == ByteTables.lookupState(13) && userPreferences.isWorkoutSyncEnabled()) {
                            userPreferences.getWorkoutState().setPaused(true);
                            BaseService baseService = (BaseService) bleConnectionManager.serviceRef.get();
                            if (baseService != null) {
                                baseService.toggleWorkoutPause(true);
                            }
                        }
                    }
                } else {
                    userPreferences.getWorkoutState().setPaused(true);
                    if (ByteTables.ensureInstance().queryWithContext(bleConnectionManager.getAppContext()) == ByteTables.lookupState(13) && userPreferences.isWorkoutSyncEnabled()) {
                        userPreferences.getWorkoutState().setPaused(false);
                        BaseService baseService2 = (BaseService) bleConnectionManager.serviceRef.get();
                        if (baseService2 != null) {
                            baseService2.toggleWorkoutPause(true);
                        }
                    }
                }
            } else {
                userPreferences.getWorkoutState().setPaused(false);
            }
        }
    }

    public final void applyFieldValue(ProgressState progressState, KeyValueEntry keyValueEntry) {
        // The key name, read as hex, picks the field; unknown keys are ignored, and a value that
        // is not hex throws up to handleMessage.
        int parseRadix = IntParser.parseIntRadix(keyValueEntry.getKeyName(), 16);
        if (parseRadix == 2) {
            progressState.setSequence(Integer.parseInt(keyValueEntry.getRawValue(), 16));
            return;
        }
        if (parseRadix == 3) {
            progressState.setFlags(Integer.parseInt(keyValueEntry.getRawValue(), 16));
            return;
        }
        if (parseRadix == 4) {
            // Stored multiplied by 1000: a raw value of 0A becomes 10000.
            progressState.setSize(Long.parseLong(keyValueEntry.getRawValue(), 16) * 1000);
        } else if (parseRadix == 5) {
            int i = Integer.parseInt(keyValueEntry.getRawValue(), 16);
            // 255 is stored as 279; any other value is stored as read.
            progressState.setMode(i == 255 ? 279 : i);
        } else {
            if (parseRadix != 6) {
                return;
            }
            progressState.setTimestamp(Long.parseLong(keyValueEntry.getRawValue(), 16));
        }
    }
}
