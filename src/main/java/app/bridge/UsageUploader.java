/*
 * Keeps a paired device's calendar in step with the phone's calendar events. onReceive parses a
 * TLV request and, when sync is enabled, either answers with a status command or calls syncEvents,
 * which builds a full record list or a diff against cachedEvents. upload sends those records ten
 * per page as a type-7 Request; each page's UploadCallback posts the next page on the main-looper
 * handler, and after the last page a sync command is scheduled when no baseline is cached. The
 * active flag gates every delayed sync, so scheduleSync posts nothing before activate or after
 * deactivate.
 */
package app.bridge;

import app.action.RequestSender;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.mc.xiaomi1.model.UserPreferences;

import app.lookup8.Paginator;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.protocol.HexCodec;
import app.protocol.LinkController;
import app.protocol.TimeZoneUtils;
import app.protocol.TlvMessage;

import app.request.Request;

import calendar.ScheduleGroup;
import calendar.ScheduleItem;
import calendar.sync.CalendarEvent;
import calendar.sync.CalendarSync;

public class UsageUploader extends CommandClient {
    /**
     * Operation codes as written into ScheduleItem.operation: buildChanges passes 1 for new events
     * and 3 for changed ones, and buildDeleted writes 2.
     */
    public final int operationAdd = 1;
    public final int operationDelete = 2;
    public final int operationUpdate = 3;
    /**
     * Bound to the host context's main looper, so syncRunnable and each next-page RetryRunnable
     * run on the main thread.
     */
    public final Handler handler;
    /**
     * False until activate; scheduleSync and requestSync post nothing while it is false.
     */
    public final AtomicBoolean active = new AtomicBoolean(false);
    /**
     * Delayed sync that sends group 1 with status 1 through the same state check as sendCommand.
     */
    public final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            UsageUploader.sendCommandFor(UsageUploader.this, (byte) 1, (byte) 1, null);
        }
    };
    /**
     * Events from the last full or diff build; null means no baseline yet, and syncEvents calls
     * buildChanges only when it is set, since iterating null would throw.
     */
    public List cachedEvents = null;

    public UsageUploader(MessageRouter messageRouter) {
        super(messageRouter);
        this.handler = new Handler(messageRouter.getHost().getContext().getMainLooper());
    }

    /**
     * Returns the instance the router holds under getHandlerKey; the cast throws
     * ClassCastException if another type is stored there.
     */
    public static UsageUploader getInstance(MessageRouter messageRouter) {
        return (UsageUploader) messageRouter.getHandler(getHandlerKey());
    }

    public static Object firstNonNull(Object value, Object fallback) {
        if (value != null) {
            return value;
        }
        return fallback;
    }

    /**
     * Static pass-throughs that UploadCallback and RetryRunnable use to reach the handler, the
     * cache, commands and upload.
     */
    public static Handler handlerOf(UsageUploader uploader) {
        return uploader.handler;
    }

    public static List cachedEventsOf(UsageUploader uploader) {
        return uploader.cachedEvents;
    }

    public static void sendCommandFor(UsageUploader uploader, byte group, byte status, CommandClient.ResponseCallback callback) {
        uploader.sendCommand(group, status, callback);
    }

    public static boolean uploadFor(UsageUploader uploader, String name, short sequence, List list, short page) {
        return uploader.upload(name, sequence, list, page);
    }

    /**
     * Rebuilds the same string from a fixed byte table on every call, decoding it with the
     * platform default charset; it serves as both the router key and the device name.
     */
    public static String getHandlerKey() {
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1260371702;
                byte[] bytes = {(byte) (1095330209 >>> 2), (byte) (1987435700 >>> 10), (byte) (1066670451 >>> 3),
                        (byte) (2001765775 >>> 20), (byte) (1399925356 >>> 19), (byte) (613509543 >>> 2),
                        (byte) (-1794426321 >>> 7), (byte) (-676698778 >>> 8), (byte) (2117331145 >>> 1),
                        (byte) (-912280791 >>> 3), (byte) (1169649629 >>> 12), (byte) (-1222300856 >>> 3),
                        (byte) (241373390 >>> 16), (byte) (1804899117 >>> 3), (byte) (1896202332 >>> 1),
                        (byte) (879149855 >>> 3), (byte) (-2123004603 >>> 10), (byte) (146171319 >>> 15),
                        (byte) (-1087181679 >>> 15), (byte) (1850428027 >>> 24), (byte) (2085053510 >>> 8),
                        (byte) (-1999871718 >>> 8), (byte) (1625591097 >>> 17), (byte) (-1559277344 >>> 19),
                        (byte) (-600785917 >>> 22), (byte) (-1260371702 >>> 17)};
                return new String(bytes);
            }
        }.toString();
    }

    // Cuts the text to a UTF-8 byte budget and appends "...", avoiding a split surrogate pair.
    public static String truncateField(String str, int i) {
        // Works on hex, so each UTF-8 byte is two hex digits. Example: a 100-byte ASCII title with
        // budget 64 exceeds it, so 58 bytes are kept; the last two chars are not a surrogate pair,
        // so one more char goes, leaving 57 bytes, and "..." brings the total to 60. Text already
        // within the budget comes back after a hex round trip.
        String utf8ToHex = HexCodec.utf8ToHex(str);
        String utf8ToHex2 = HexCodec.utf8ToHex("...");
        if (utf8ToHex.length() / 2 > i) {
            // Stops six bytes under the budget, three of which go to the ellipsis; the budget must
            // be at least 6, and every caller passes 64 or more.
            String hexToUtf82 = utf8ToHex.substring(0, (i - 6) * 2);
            String hexToUtf83 = HexCodec.hexToUtf8(hexToUtf82);
            char[] charArray = hexToUtf83.substring(hexToUtf83.length() - 2).toCharArray();
            char c = charArray[0];
            char c2 = charArray[1];
            // A trailing high/low pair is a whole supplementary character, so the cut stays as is;
            // otherwise the last char is dropped, which also discards a character the byte cut may
            // have broken.
            if (Character.isHighSurrogate(c) && Character.isLowSurrogate(c2)) {
                utf8ToHex = hexToUtf82;
            } else {
                utf8ToHex = HexCodec.utf8ToHex(hexToUtf83.substring(0, hexToUtf83.length() - 1));
            }
            utf8ToHex = utf8ToHex + utf8ToHex2;
        }
        return HexCodec.hexToUtf8(utf8ToHex);
    }

    // Compares the current events with the cached ones and builds update, add and delete records.
    public final List buildChanges() {
        // Events are keyed by row id plus start time, so each occurrence of a repeating event is
        // tracked on its own. Example: a cache of {A, B} and current events {A', C}, where A'
        // differs from A, give A' as an update, C as an add, and B, which is left in the map, as a
        // delete.
        List events = loadEvents();
        List added = new ArrayList<>();
        List changed = new ArrayList<>();
        Map map = new HashMap<>();
        for (CalendarEvent event : (List<CalendarEvent>) cachedEvents) {
            map.put(new Pair<>(event.getRowId(), event.getStartMillis()), event);
        }
        for (CalendarEvent event : (List<CalendarEvent>) events) {
            // Removing the match leaves only vanished events in the map. A key repeated in the
            // current list finds nothing the second time and counts as added; a repeated cached
            // key keeps only the last event put.
            CalendarEvent previous = (CalendarEvent) map.remove(new Pair(Long.valueOf(event.getRowId()), Long.valueOf(event.getStartMillis())));
            if (previous == null) {
                added.add(event);
                continue;
            }
            // Change detection relies on CalendarEvent.equals, so equal events produce no record.
            if (!previous.equals(event)) {
                changed.add(event);
            }
        }
        List removed = new ArrayList<>(map.values());
        // Records go out in update, add, delete order.
        List records = new ArrayList<>();
        for (CalendarEvent event : (List<CalendarEvent>) changed) {
            records.add(buildRecord(event, 3));
        }
        for (CalendarEvent event : (List<CalendarEvent>) added) {
            records.add(buildRecord(event, 1));
        }
        for (CalendarEvent event : (List<CalendarEvent>) removed) {
            records.add(buildDeleted(event));
        }
        // Replacing the cache after the diff makes the next call compare against this snapshot,
        // even if the upload later fails.
        cachedEvents = events;
        return records;
    }

    /**
     * Event uuid sent to the device: row 42 starting at 1000 ms gives "42_1000". buildRecord and
     * buildDeleted share it, so a delete carries the same key as the earlier add.
     */
    public final String buildKey(long j, long j2) {
        return String.valueOf(j) + "_" + j2;
    }

    public void requestSync() {
        if (this.active.get()) {
            scheduleSync(2000L);
        }
    }

    public void scheduleSync(long j) {
        // Cancelling first folds repeated calls into one pending sync, using the delay from the
        // latest call.
        this.handler.removeCallbacks(this.syncRunnable);
        if (this.active.get()) {
            this.handler.postDelayed(this.syncRunnable, j);
        }
    }

    public final void sendCommand(byte group, byte status, CommandClient.ResponseCallback callback) {
        // The write happens only if the state query answers with a code whose low byte is -54; any
        // other reply drops the command, and the caller's callback is then never called.
        queryState(new CommandClient.ResponseCallback() {
            @Override
            public void onResponse(int code, byte[] data) {
                if ((byte) code != -54) {
                    return;
                }
                UsageUploader.this.write(new byte[]{group, 1, 1, status}, callback);
            }
        });
    }

    public final boolean upload(String str, short s2, List list, short s3) {
        if (TextUtils.isEmpty(str)) {
            // An empty name falls back to the host's default name bytes, decoded as UTF-8.
            str = new String(router.getHost().getDefaultNameBytes(), StandardCharsets.UTF_8);
        }
        // Takes page s3 of the list at ten records per page.
        List pageRecords = Paginator.paginate(list, s3, 10);
        // Page 0 is sent even when it is empty, so the device still receives an empty list; an
        // empty later page ends the chain without sending.
        if (pageRecords.isEmpty() && s3 > 0) {
            return true;
        }
        // The sequence on the wire is base plus page, so base 5 and page 2 give 7; the short cast
        // wraps past 32767.
        byte[] payload = encodePayload(str, (short) (s2 + s3), pageRecords);
        Request request = new Request();
        request.setType((byte) 7);
        request.setRequestId(buildRequestId());
        request.setPayload(payload);
        request.setDeviceName(getDeviceName());
        request.setModel(getModel());
        request.setLabel(getLabel());
        request.setDeviceId(getDeviceId());
        // The callback keeps the full list and the base sequence, not this page's slice, so it can
        // find the next page and the last page index.
        request.setCallback(new UploadCallback(this, s3, list, str, s2));
        LinkController linkController = router.getHost().createLinkController();
        linkController.setRequest(request);
        // Any exception from sending is swallowed, and the method returns true in every case.
        try {
            new RequestSender(router.getHost(), linkController).execute();
        } catch (Exception e) {
        }
        return true;
    }

    public final void sendInitialCommands() {
        // Each command runs its own state query, so the group 2 and group 1 writes do not depend
        // on each other.
        sendCommand((byte) 2, (byte) 1, null);
        sendCommand((byte) 1, (byte) 1, null);
    }

    public final boolean syncEvents(String str, short s2, short limit) {
        // Chooses among three cases. With a name, a cache and a nonzero sequence, only a diff is
        // sent, and an empty diff returns false. With no cache and a nonzero sequence, an empty
        // list goes out as sequence 0 and the cache stays null, so a sync is scheduled once that
        // send succeeds. Otherwise a full list is built: a nonempty one advances the sequence, for
        // example from 4 to 5, and an empty one resets it to 0, or returns false when the sequence
        // is 0 and a name is given.
        int i = s2;
        List list;
        if (!TextUtils.isEmpty(str) && this.cachedEvents != null && i != 0) {
            list = buildChanges();
            if (list.isEmpty()) {
                return false;
            }
        } else if (this.cachedEvents == null && i != 0) {
            list = new ArrayList<>();
            i = 0;
        } else {
            list = buildInitialRecords(limit);
            if (!list.isEmpty()) {
                // The short cast wraps 32767 to -32768.
                i = (short) (i + 1);
            } else {
                if (i == 0 && !TextUtils.isEmpty(str)) {
                    return false;
                }
                i = 0;
            }
        }
        return upload(str, (short) i, list, (short) 0);
    }

    @Override
    public String getDeviceId() {
        // The device id is one of two constants chosen by the alternate-variant flag; the
        // alternate one has "=" appended.
        if (router.getHost().getDeviceConfig().isAlternateVariant()) {
            return new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = -1237939484;
                    byte[] bytes = {(byte) (374926871 >>> 14), (byte) (-189469200 >>> 5), (byte) (-1384859210 >>> 2),
                            (byte) (1446580408 >>> 2), (byte) (1076598406 >>> 4), (byte) (-1011884083 >>> 19),
                            (byte) (-1333602104 >>> 23), (byte) (888078470 >>> 17), (byte) (2070590131 >>> 7),
                            (byte) (594121291 >>> 16), (byte) (1427591939 >>> 15), (byte) (-1122601224 >>> 4),
                            (byte) (878514719 >>> 23), (byte) (-371466481 >>> 14), (byte) (61762333 >>> 13),
                            (byte) (-1890773153 >>> 7), (byte) (974707723 >>> 14), (byte) (-1813270303 >>> 7),
                            (byte) (-393228072 >>> 1), (byte) (-666265756 >>> 10), (byte) (1625107841 >>> 17),
                            (byte) (633260397 >>> 9), (byte) (-1328791607 >>> 13), (byte) (-1264143132 >>> 1),
                            (byte) (1472540873 >>> 22), (byte) (1552190914 >>> 17), (byte) (-2128501697 >>> 4),
                            (byte) (-1989382934 >>> 5), (byte) (-765219308 >>> 5), (byte) (479697305 >>> 2),
                            (byte) (455059106 >>> 19), (byte) (-1964583053 >>> 21), (byte) (178116054 >>> 17),
                            (byte) (1428458111 >>> 5), (byte) (1296903909 >>> 10), (byte) (-1252050069 >>> 18),
                            (byte) (-1711945341 >>> 22), (byte) (-1557367173 >>> 8), (byte) (925144817 >>> 1),
                            (byte) (1471215408 >>> 4), (byte) (-1688645671 >>> 10), (byte) (843510931 >>> 1),
                            (byte) (831555975 >>> 5), (byte) (-914826362 >>> 16), (byte) (1042034166 >>> 5),
                            (byte) (2127936974 >>> 10), (byte) (-129153149 >>> 10), (byte) (1840605906 >>> 10),
                            (byte) (-473034818 >>> 19), (byte) (68256786 >>> 4), (byte) (-1987220147 >>> 8),
                            (byte) (-875989730 >>> 13), (byte) (-1183443370 >>> 6), (byte) (-315720576 >>> 13),
                            (byte) (-115137922 >>> 15), (byte) (1366563545 >>> 24), (byte) (-609572180 >>> 22),
                            (byte) (1691794249 >>> 20), (byte) (1632742033 >>> 5), (byte) (888098836 >>> 23),
                            (byte) (454381676 >>> 19), (byte) (-2114520355 >>> 1), (byte) (-1234270838 >>> 20),
                            (byte) (1841966341 >>> 18), (byte) (-1829617140 >>> 22), (byte) (1582394273 >>> 16),
                            (byte) (-1671808916 >>> 22), (byte) (317927048 >>> 22), (byte) (-671936959 >>> 6),
                            (byte) (732480724 >>> 4), (byte) (1600751042 >>> 11), (byte) (550667929 >>> 23),
                            (byte) (-97480568 >>> 6), (byte) (488192106 >>> 22), (byte) (-609463145 >>> 15),
                            (byte) (1219370203 >>> 24), (byte) (1812127830 >>> 1), (byte) (1760018295 >>> 21),
                            (byte) (-357469058 >>> 15), (byte) (775528212 >>> 15), (byte) (-1935709944 >>> 17),
                            (byte) (506754869 >>> 4), (byte) (1405455882 >>> 10), (byte) (1671242158 >>> 19),
                            (byte) (1936092812 >>> 8), (byte) (883754894 >>> 17), (byte) (141356375 >>> 9),
                            (byte) (-1418014664 >>> 23), (byte) (-1144835658 >>> 7), (byte) (-1935268649 >>> 2),
                            (byte) (1898359936 >>> 24), (byte) (-788524445 >>> 6), (byte) (681574229 >>> 21),
                            (byte) (-1259790024 >>> 23), (byte) (186812614 >>> 5), (byte) (1363568134 >>> 22),
                            (byte) (-942911685 >>> 5), (byte) (-257381803 >>> 13), (byte) (1192488944 >>> 14),
                            (byte) (1311550619 >>> 15), (byte) (-2107062144 >>> 19), (byte) (-710285146 >>> 15),
                            (byte) (-1109505851 >>> 5), (byte) (431599295 >>> 19), (byte) (1619851391 >>> 13),
                            (byte) (883009804 >>> 20), (byte) (-527046925 >>> 5), (byte) (-1893018826 >>> 13),
                            (byte) (-281998569 >>> 3), (byte) (-619878325 >>> 14), (byte) (40389708 >>> 19),
                            (byte) (-1237939484 >>> 20)};
                    return new String(bytes);
                }
            }.toString() + "=";
        }
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -622724324;
                byte[] bytes = {(byte) (1343007174 >>> 7), (byte) (-536372215 >>> 12), (byte) (249982415 >>> 2),
                        (byte) (-1860929071 >>> 2), (byte) (-1680134875 >>> 11), (byte) (-614937535 >>> 22),
                        (byte) (1829111072 >>> 18), (byte) (-2029461309 >>> 9), (byte) (-622724324 >>> 17)};
                return new String(bytes);
            }
        }.toString();
    }

    @Override
    public String getDeviceName() {
        // Reuses the router key string as the device name.
        return getHandlerKey();
    }

    @Override
    public String getModel() {
        // The model string is chosen by the alternate-variant flag in the same way.
        if (router.getHost().getDeviceConfig().isAlternateVariant()) {
            return new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = 852989733;
                    byte[] bytes = {(byte) (-1676490833 >>> 9), (byte) (484431113 >>> 17), (byte) (1189080815 >>> 20),
                            (byte) (2010394303 >>> 8), (byte) (873767834 >>> 23), (byte) (1249026988 >>> 3),
                            (byte) (1670934710 >>> 14), (byte) (1058782984 >>> 11), (byte) (515582863 >>> 11),
                            (byte) (-566563418 >>> 2), (byte) (773354184 >>> 24), (byte) (-574758062 >>> 18),
                            (byte) (246104754 >>> 11), (byte) (-411764994 >>> 4), (byte) (1918925720 >>> 3),
                            (byte) (1847209634 >>> 8), (byte) (-407326214 >>> 7), (byte) (624627275 >>> 11),
                            (byte) (127610065 >>> 14), (byte) (1928966835 >>> 7), (byte) (551356852 >>> 17),
                            (byte) (-1266358717 >>> 4), (byte) (-702146303 >>> 12), (byte) (852989733 >>> 4)};
                    return new String(bytes);
                }
            }.toString();
        }
        return new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1609267765;
                byte[] bytes = {(byte) (-1018594026 >>> 19), (byte) (-1241287265 >>> 11), (byte) (900298618 >>> 11),
                        (byte) (1262818300 >>> 19), (byte) (1388797293 >>> 6), (byte) (-179785534 >>> 1),
                        (byte) (1756295401 >>> 13), (byte) (1328852683 >>> 1), (byte) (-249736376 >>> 3),
                        (byte) (2049106271 >>> 12), (byte) (-1136327107 >>> 4), (byte) (-1397439633 >>> 9),
                        (byte) (-691118823 >>> 20), (byte) (455657344 >>> 19), (byte) (1591604704 >>> 17),
                        (byte) (1768178146 >>> 16), (byte) (-1737129149 >>> 22), (byte) (-1609267765 >>> 2)};
                return new String(bytes);
            }
        }.toString();
    }

    /**
     * The first byte selects the message kind; kind 1 carries a TLV body from offset 1. Tags 1 to
     * 4 give type, name, sequence and limit, with -1 or null standing for a missing tag, so a real
     * value of -1 reads as missing. Any exception is caught and ignored, including the one an
     * empty array raises at the first read.
     */
    @Override
    public void onReceive(byte[] bArr) {
        try {
            byte b = bArr[0];
            if (b == 1) {
                TlvMessage message = new TlvMessage();
                message.parseRange(bArr, 1, bArr.length - 1);
                byte type = message.hasTag(1) ? message.getByte(1) : -1;
                String trim = message.hasTag(2) ? message.getString(2).trim() : null;
                short s = message.hasTag(3) ? message.getShort2(3) : -1;
                short s2 = message.hasTag(4) ? message.getShort2(4) : -1;
                UserPreferences preferences = UserPreferences.getInstance(router.getHost().getContext());
                // Sync that is disabled or blocked is answered with status 7 before the fields are
                // checked.
                if (!preferences.isCalendarSyncEnabled() || preferences.isCalendarSyncBlocked()) {
                    sendCommand((byte) 1, (byte) 7, null);
                    return;
                }
                if (type != -1 && trim != null && s != -1 && s2 != -1) {
                    // Type 3 sends status 3 first and then syncs like type 2; the alternate
                    // variant never syncs here, and a false result from syncEvents is answered
                    // with status 4.
                    if (type == 3) {
                        sendCommand((byte) 1, (byte) 3, null);
                    }
                    if ((type == 2 || type == 3) && !router.getHost().getDeviceConfig().isAlternateVariant()
                            && !syncEvents(trim, s, s2)) {
                        sendCommand((byte) 1, (byte) 4, null);
                        return;
                    }
                }
            } else if (b == 3) {
                new TlvMessage().parseRange(bArr, 1, bArr.length - 1);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void activate() {
        // The flag is set first so that scheduleSync calls from here on can post.
        this.active.set(true);
        sendInitialCommands();
    }

    @Override
    public void deactivate() {
        this.active.set(false);
        // Only the sync runnable is removed; next-page runnables that are already posted still
        // run.
        this.handler.removeCallbacks(this.syncRunnable);
    }

    // Record for an event that no longer exists on the phone.
    public final ScheduleItem buildDeleted(CalendarEvent event) {
        // Only eventId and eventUuid carry data, built with the same key format as buildRecord so
        // the device can match the earlier record; every other field is blank or zero.
        String key = buildKey(event.getRowId(), event.getStartMillis());
        ScheduleItem item = new ScheduleItem();
        item.accountName = "";
        item.accountType = "";
        item.allDay = 0;
        item.calendarColor = 0;
        item.calendarDisplayName = "";
        item.calendarId = "";
        item.description = "";
        item.dtend = 0L;
        item.dtstart = 0L;
        item.eventId = String.valueOf(event.getRowId());
        item.eventLocation = "";
        item.eventUuid = key;
        item.hasAlarm = 0;
        item.minutes = "";
        item.operation = 2;
        item.rrule = "";
        item.state = 0;
        item.title = "";
        return item;
    }

    public final ScheduleItem buildRecord(CalendarEvent event, int operation) {
        ScheduleItem item = new ScheduleItem();
        StringBuilder sb = new StringBuilder();
        // Each value from getAttendees is treated as a time and turned into whole minutes before
        // the start: a value 15 minutes earlier gives "15,", so the list ends with a trailing
        // comma. Integer division truncates, and a value later than the start gives a negative
        // number.
        for (Long aLong : (List<Long>) event.getAttendees()) {
            long longValue = aLong;
            sb.append(String.valueOf((event.getStartMillis() - longValue) / 60L / 1000L));
            sb.append(",");
        }
        String buildKey = buildKey(event.getRowId(), event.getStartMillis());
        long convertUtcToLocal;
        long convertUtcToLocal2;
        // All-day events are converted from UTC to local time through TimeZoneUtils; timed events
        // keep their millisecond values as they are.
        if (event.isAllDay()) {
            convertUtcToLocal = TimeZoneUtils.convertUtcToLocal(event.getStartMillis());
            convertUtcToLocal2 = TimeZoneUtils.convertUtcToLocal(event.getEndMillis());
        } else {
            convertUtcToLocal = event.getStartMillis();
            convertUtcToLocal2 = event.getEndMillis();
        }
        // Text fields are cut to UTF-8 byte budgets: 64 for account and calendar names, 256 for
        // location, 500 for title and 512 for description.
        item.accountName = truncateField(event.getAccountName(), 64);
        item.accountType = truncateField(event.getAccountType(), 64);
        item.allDay = event.isAllDay() ? 1 : 0;
        item.calendarColor = event.getPriority();
        item.calendarDisplayName = truncateField(event.getCalendarDisplayName(), 64);
        // A null organizer falls back to "0", and a null rrule falls back to "".
        item.calendarId = (String) firstNonNull(event.getOrganizer(), "0");
        item.description = truncateField(event.getDescription(), 512);
        item.dtend = convertUtcToLocal2;
        item.dtstart = convertUtcToLocal;
        item.eventId = String.valueOf(event.getRowId());
        item.eventLocation = truncateField(event.getLocation(), 256);
        item.eventUuid = buildKey;
        item.hasAlarm = sb.length() == 0 ? 0 : 1;
        item.minutes = sb.toString();
        item.operation = operation;
        item.rrule = (String) firstNonNull(event.getRrule(), "");
        // State is -1 here and 0 in buildDeleted.
        item.state = -1;
        item.title = truncateField(event.getTitle(), 500);
        return item;
    }

    public final List loadEvents() {
        // Reads events through CalendarSync with the host context and argument 7.
        return CalendarSync.getInstance().getEvents(router.getHost().getContext(), 7);
    }

    // Payload: sequence (int), JSON length (int), then the JSON itself.
    public final byte[] encodePayload(String str, short s2, List list) {
        // Example: 120 bytes of JSON give a 128-byte array, with the sequence in bytes 0 to 3 and
        // 120 in bytes 4 to 7, both big-endian as ByteBuffer defaults; the JSON itself also holds
        // the name and the sequence.
        ScheduleGroup group = new ScheduleGroup();
        group.major = str;
        group.minor = s2;
        group.scheduleList = list;
        byte[] bytes = new Gson().toJson(group).getBytes(StandardCharsets.UTF_8);
        ByteBuffer allocate = ByteBuffer.allocate(bytes.length + 8);
        allocate.putInt(s2);
        allocate.putInt(bytes.length);
        allocate.put(bytes);
        return allocate.array();
    }

    public final String buildRequestId() {
        // Formats the current millis with a pattern rebuilt from a byte table on each call;
        // Locale.ROOT keeps the digits independent of the device locale.
        long currentTimeMillis = System.currentTimeMillis();
        String format = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 768765436;
                byte[] bytes = {(byte) (-496210436 >>> 13), (byte) (728230953 >>> 5), (byte) (-986872120 >>> 4),
                        (byte) (-1504038184 >>> 20), (byte) (769625648 >>> 21), (byte) (557631897 >>> 9),
                        (byte) (-1515513078 >>> 3), (byte) (1553917066 >>> 22), (byte) (-1624899816 >>> 12),
                        (byte) (1822168024 >>> 21), (byte) (-916348687 >>> 16), (byte) (1874868757 >>> 7),
                        (byte) (1821452995 >>> 1), (byte) (1619858175 >>> 3), (byte) (313954903 >>> 4),
                        (byte) (-1896992365 >>> 2), (byte) (2118500728 >>> 13), (byte) (-1415926757 >>> 14),
                        (byte) (615180074 >>> 9), (byte) (7320445 >>> 3), (byte) (768765436 >>> 21)};
                return new String(bytes);
            }
        }.toString();
        return String.format(Locale.ROOT, format, Long.valueOf(currentTimeMillis));
    }

    // Builds "add" records for all current events, stopping at the limit when it is positive.
    public final List buildInitialRecords(short s2) {
        // A limit of zero or below keeps every event, and limit 5 with 12 events yields 5 records.
        // The cache still takes all 12 loaded events, so later diffs compare against the full
        // list.
        List events = loadEvents();
        List records = new ArrayList<>();
        int i = 0;
        for (CalendarEvent event : (List<CalendarEvent>) events) {
            records.add(buildRecord(event, 1));
            i++;
            if (s2 > 0 && i >= s2) {
                break;
            }
        }
        this.cachedEvents = events;
        return records;
    }
}
