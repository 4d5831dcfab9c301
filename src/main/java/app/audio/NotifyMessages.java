/*
 * Builds vibration, sound and notification-display commands for the watch, each an Envelope of
 * kind 2 whose sequence number picks the command: 59 for a plain vibration pattern, 58 for a named
 * vibration, 61 for a sound cue and 47 to show or clear a notification. Duration arrays of
 * alternating on and off steps pass through clampPattern before being turned into items whose
 * enabled flag flips with each step. buildNotifyCommands reads the app notification pattern from
 * user preferences and returns sound, vibration and show commands in that order, or at most a
 * clear command when no pattern is set.
 */
package app.audio;

import android.content.Context;

import app.lookup3.DeviceFeatureUtils;
import app.plugin.AppUtils;
import app.model.Document;
import app.model.Envelope2;
import app.model.NotifyType;
import app.model.ContactEntry;
import app.model.StatusMessage;
import app.proto.Envelope;
import app.tables3.Executable;
import app.tables3.IndexQuery;
import app.tables3.WrapperAction;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NotifyMessages {

    /**
     * Expands the on/off times into count pairs and builds a sequence-59 pattern; 200, 100, 2
     * gives 200, 100, 200, 100.
     */
    public static Executable repeatPattern(int onTime, int offTime, int count) {
        return buildVibratePattern(repeatPairs(onTime, offTime, count));
    }

    public static Envelope buildVibratePattern(int[] pattern) {
        pattern = clampPattern(pattern);

        Envelope result = new Envelope();
        result.sequence = 59;
        result.kind = 2;

        ContactEntry data = new ContactEntry();
        List<ContactEntry.Item> item = new ArrayList<>();
        boolean on = true;
        // The first step vibrates and the flag alternates after it, so even positions are on and
        // odd ones are pauses.
        for (int j : pattern) {
            ContactEntry.Item tt = new ContactEntry.Item();
            tt.level = j;
            tt.enabled = on;
            on = !on;
            item.add(tt);
        }
        data.items = item.toArray(new ContactEntry.Item[0]);

        Envelope2 payload = new Envelope2();
        payload.setPayloadMessage(data);
        result.setPayloadCase4(payload);

        return result;
    }

    /**
     * The sound value sent is the type code plus 100, wrapped in a WrapperAction.
     */
    public static WrapperAction buildSoundCue(int i) {
        Envelope result = new Envelope();
        result.sequence = 61;
        result.kind = 2;

        Document.Item sound = new Document.Item();
        sound.values = new int[]{100 + i};

        Envelope2 push = new Envelope2();
        push.setDocumentItem(sound);
        result.setPayloadCase4(push);

        return new WrapperAction(result);
    }

    public static List buildNotifyCommands(Context context, boolean useMorseVibrate, boolean clearFirst) {
        List buffer = new ArrayList<>();

        UserPreferences prefs = UserPreferences.getInstance(context);
        int[] durations = prefs.getAppNotifyConfig().getPattern();
        // A null or empty pattern means no notification is set up; then a clear command is added
        // only when clearFirst is true, otherwise the list stays empty.
        if ((durations != null && durations.length != 0)) {
            NotifyType currentType = NotifyType.APP_NOTIFY;

            buffer.add(buildSoundCue(currentType.getCode()));
            // useMorseVibrate true selects the named sequence-58 form, false the plain sequence-59
            // pattern.
            buffer.add(buildVibrateCommand(context, currentType.getCode(), durations, true, !useMorseVibrate));
            buffer.add(buildShowNotify(currentType.getCode()));

        } else {
            if (clearFirst) {
                buffer.add(buildClearNotify(NotifyType.APP_NOTIFY.getCode()));
            }
        }
        return buffer;
    }

    /**
     * A repeat of zero or less yields an empty array, which clampPattern turns into an empty
     * pattern.
     */
    public static int[] repeatPairs(int a, int b, int repeat) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < repeat; i++) {
            list.add(a);
            list.add(b);
        }
        return AppUtils.toIntArray(list);
    }

    public static WrapperAction buildClearNotify(int type) {
        Envelope result = new Envelope();
        result.sequence = 47;
        result.kind = 2;

        StatusMessage clears = new StatusMessage();
        // Shares sequence 47 with buildShowNotify; a count of 0 clears, while show sends the type
        // plus 100.
        clears.count = 0;
        clears.status = type;

        Envelope2 payload = new Envelope2();
        payload.setStatusMessage(clears);
        result.setPayloadCase4(payload);

        return new WrapperAction(result);
    }

    public static WrapperAction buildShowNotify(int type) {
        Envelope result = new Envelope();
        result.sequence = 47;
        result.kind = 2;

        StatusMessage shows = new StatusMessage();
        shows.count = type + 100;
        shows.status = type;

        Envelope2 payload = new Envelope2();
        payload.setStatusMessage(shows);
        result.setPayloadCase4(payload);

        return new WrapperAction(result);
    }

    public static WrapperAction buildVibrateCommand(Context context, int soundType, int[] durations, boolean morseEnabled, boolean repeatVibrate) {
        Envelope result;
        if (repeatVibrate) {
            result = buildVibratePattern(durations);
        } else {
            // Only this branch clamps here; the other branch clamps inside buildVibratePattern.
            durations = clampPattern(durations);

            result = new Envelope();
            result.sequence = 58;
            result.kind = 2;

            Document data = new Document();
            // The named entry uses code type + 100, label "vibrate" followed by the type, and the
            // type as mode; type 5 would give code 105 and label vibrate5.
            data.code = soundType + 100;
            data.label = "vibrate" + soundType;
            data.mode = soundType;
            List<ContactEntry.Item> items = new ArrayList<>();

            boolean on = true;
            for (int i : durations) {
                ContactEntry.Item tt = new ContactEntry.Item();
                tt.level = i;
                tt.enabled = on;
                on = !on;
                items.add(tt);
            }
            data.entries = items.toArray(new ContactEntry.Item[0]);

            Envelope2 payload = new Envelope2();
            payload.setDocument(data);
            result.setPayloadCase4(payload);
        }

        return new WrapperAction(result);
    }

    public static List buildTrackingList(int activeType, int inactiveType, int repeat) {
        List buffer = new ArrayList<>();
        // A command is added only when notifyConnected returns true; the query carries the pattern
        // and (onTime + offTime) * repeat, so 300, 200, 3 gives 1500.
        if (DeviceFeatureUtils.notifyConnected(ApplicationMC.getAppContext(), true)) {
            int onTime = activeType;
            int offTime = inactiveType;
            buffer.add(
                    new IndexQuery(
                            repeatPattern(onTime, offTime, repeat),
                            (onTime + offTime) * repeat
                    ));
        }
        return buffer;
    }

    public static WrapperAction buildDefaultVibrate(Context context) {
        // One 100 ms on step and one 100 ms off step, sent as a named sequence-58 entry.
        return buildVibrateCommand(context, NotifyType.APP_NOTIFY.getCode(), new int[]{100, 100}, true, false);
    }

    // Trims the pattern to about 10 s and at most 50 steps; each step is rounded down to 100 ms within 100..5000.
    public static int[] clampPattern(int[] pattern) {
        // Null or empty input gives a new empty array.
        if (pattern == null || pattern.length == 0) {
            return new int[0];
        }
        int length = 0;
        int limit = 0;
        // Counts the leading steps whose running total stays at or below 10000.
        for (int value : pattern) {
            if ((limit += value) > 10000) {
                break;
            }
            length++;
        }
        // The cut is made only when at least two steps lie past the limit, so a single overflowing
        // last step is kept: {6000, 5000} totals 11000 but keeps both steps, while {6000, 5000,
        // 100} is cut to {6000}.
        if (length < pattern.length - 1) {
            pattern = Arrays.copyOf(pattern, length);
        }
        // Apart from the time limit, no more than 50 steps are kept.
        if (pattern.length > 50) {
            pattern = Arrays.copyOf(pattern, 50);
        }
        // Values are changed inside the array itself, which is the caller's array unless a copy
        // was made above.
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i] > 5000) {
                pattern[i] = 5000;
            }
            // 6000 becomes 5000, 250 becomes 200, and 50 or any negative value becomes 100.
            pattern[i] = pattern[i] / 100 * 100;
            if (pattern[i] < 100) {
                pattern[i] = 100;
            }
        }
        return pattern;
    }
}
