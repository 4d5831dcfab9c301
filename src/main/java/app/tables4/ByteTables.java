package app.tables4;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import com.mc.xiaomi1.ApplicationMC;

// A hidden-value reader, the one class for the readers the code names ByteTable(s), LookupTables, ByteLookup,
// StateChecker, ProCheck and more, in many packages. Every state reader answers the licence state that the app's
// own purchase path decides: PAID (1) when ApplicationMC.isPremium(), else UNPAID (0). The tables the lookups read
// are not in the first commit and none is decoded here; each entry below is read off the sites that compare it
// with a state reader, so that every check there stays in force for an unpaid user and passes for a paid one.
// Where the guarded branch restricts (a pro-only notice, an early return, a feature locked, hidden or not run) an
// == compare holds for the unpaid code and a != compare for the paid one; where it grants (ads or PRO badges
// hidden, a paid feature run) it is the other way round. A pair not in the table answers NO_VALUE, which no state
// reader equals.
public final class ByteTables {

    /** What a lookup answers for a pair the table does not hold. */
    private static final int NO_VALUE = -1;

    /** The licence codes, as the state readers answer them. */
    private static final int UNPAID = 0;
    private static final int PAID = 1;

    /** The table entries, keyed "lookup:index". */
    private static final Map<String, Integer> TABLE = new HashMap<>();

    // Each entry names its sites (file:line) with the compare and what the guarded branch does. Left out, so
    // NO_VALUE: lookupCodeDelta(64), whose sites need both codes (BaseCallsFragment:51 == restricts: hides the
    // unavailable feature views; SourceKeyHelper:37 != restricts: per-tag keys not made; MediaActionHelper:1599 ==
    // grants: phone call placed), and four pairs whose branch tells nothing of the licence: stateFor(9)
    // (BandSyncManager:2665 state listener update), lookupFourth(123) (TaskRunner:452, a call without effect),
    // tokenFor(1) (EnablePowerNapTask:33 follow-up screen) and statusCode(125) (MainAppActivity:4902 bottom bar).
    static {
        put("byteAt", 32, UNPAID); // HealthConnectActivity:312 != grants: manual sync, else purchase dialog
        // CovidRenderTask:47, HeartRenderTask:43, StressRenderTask:43, WeightRenderTask:41 != restricts: pro-only text
        put("byteAt", 77, PAID);
        put("byteAt", 85, UNPAID); // MainAppActivity:3868 == restricts: workout not saved
        put("byteAt", 90, PAID); // RalreniaActivity:149 == grants: no ads
        put("byteAtN", 47, UNPAID); // AODTileService:143, ShowerModeTileService:127 == restricts: pro-only toast
        put("byteAtN", 125, UNPAID); // MediaActionHelper:2332 == restricts: Home Assistant call skipped
        put("byteAtP", 1, PAID); // MainAppActivity:3734 != restricts: buy confirmation before the status screen
        put("byteAtR", 47, PAID); // MainAppActivity:3613 == grants: licence-ok mark
        put("byteAtT", 32, UNPAID); // GSheetsActivity:326 == restricts: buy dialog
        put("byteFive", 82, UNPAID); // NotificationTextExtractor:181 != grants: word filter
        put("byteFive", 87, UNPAID); // MainAppActivity:1643 == restricts: tools not opened
        put("byteFromTableG", 3, PAID); // VoipCallsBaseActivity:26 == grants: hides the ad views
        put("clampLow", 61, UNPAID); // PhoneLostActivity:58 != grants: phone-lost alert enabled
        put("code", 33, UNPAID); // BleConnectionManager:1429 != grants: repeat filter
        // BleConnectionManager:818 == grants: connect triggers run; BleConnectionManager:855 == grants: disconnect
        // triggers run
        put("code", 60, PAID);
        put("code", 84, UNPAID); // BleConnectionManager:1415 != grants: Tasker notifications queued directly
        put("codeFor", 8, PAID); // StartMeasurementTask:64 != restricts: unsupported notice, returns
        put("codeFor", 87, UNPAID); // KeepScreenOnWidget:191 == restricts: pro-only toast
        put("codeFor", 97, UNPAID); // SmsListener:68 == restricts: group rules skipped
        put("codeFor", 117, UNPAID); // KeepScreenOnTileService:43 == restricts: notice, returns
        put("decodeByteA", 8, PAID); // DeviceCheckTask:27 != restricts: pro-only notice
        put("decodeCode", 114, UNPAID); // WorkoutSessionHelper:566 != grants: workout sync
        put("decodeEntryF", 36, UNPAID); // MainAppActivity:1637 == restricts: stopwatch not opened
        put("decodeFrame", 26, PAID); // MainAppActivity:3427 != restricts: sleep record action returns
        put("decodeTableG", 100, UNPAID); // TaskerRestoreWatchfaceActivity:103 == restricts: pro-only notice
        put("decodeTableG", 119, UNPAID); // SwitchProfileTileService:73 == restricts: pro-only toast
        // HealthConnectActivity:483 != grants: switch value stored, else purchase dialog
        put("deriveValue", 70, UNPAID);
        // NotificationFilter:253 != grants: group conversation title split; NotificationFilter:331 != grants: content
        // word checks
        put("entryAt", 13, UNPAID);
        put("entryAt", 26, UNPAID); // NotificationFilter:73 != grants: mail channel checks
        put("entryAt", 104, UNPAID); // NotificationFilter:122 != grants: read-only text extraction
        put("entryFor", 117, PAID); // HeartRateUploader:110 != restricts: upload stops after the first minute
        put("expected", 9, PAID); // BaseService:990,1079 != restricts: pro-only notice
        put("expected", 10, UNPAID); // BaseService:1683 != grants: health sync
        put("expected", 29, UNPAID); // BaseService:1616 != grants: health sync
        put("expected", 30, PAID); // BaseService:1608 == grants: profiles scheduled
        put("expected", 37, UNPAID); // BaseService:3199 != grants: snooze, else pro-only toast
        put("expected", 41, PAID); // BaseService:1008 != restricts: pro-only notice
        put("expected", 43, PAID); // BaseService:1096 != restricts: pro-only notice
        put("expected", 45, PAID); // BaseService:969,1051 != restricts: pro-only notice
        put("expected", 62, PAID); // BaseService:1026 != restricts: pro-only notice
        put("expected", 74, PAID); // BaseService:948,1039 != restricts: pro-only notice
        put("expected", 83, PAID); // BaseService:508 == grants: battery high alerts
        put("expected", 99, PAID); // BaseService:3152 != restricts: reminder disabled, returns
        put("expected", 110, PAID); // BaseService:466 == grants: battery low alerts
        put("expected", 115, PAID); // BaseService:3097 == grants: nap finished action sent
        // BaseService:1065 != restricts: pro-only notice; BaseService:2368 == grants: auto sync scheduled
        put("expected", 124, PAID);
        put("expected", 127, UNPAID); // BaseService:2977 == restricts: reminder skipped
        // NotificationSender:137 != grants: repeat count from the rule; NotificationSender:288 != grants: start pattern
        // sent
        put("fetchByteAlpha", 72, UNPAID);
        // NotificationSender:92 != grants: alarm items; NotificationSender:129 != grants: speaks the title
        put("fetchByteAlpha", 74, UNPAID);
        put("fetchByteAlpha", 88, UNPAID); // NotificationSender:132 != grants: end pattern sent
        put("fetchByteEpsilon", 63, PAID); // NotificationSender:175 == grants: large icon text
        put("fetchByteEpsilon", 102, UNPAID); // NotificationSender:146 != grants: formatted title and text
        put("fetchSixthByte", 73, UNPAID); // HomeAssistantSync:126 == restricts: postState returns early
        put("fetchTable", 65, UNPAID); // HealthConnectActivity:341 != grants: switch value stored, else purchase dialog
        put("fetchTimedByte", 117, UNPAID); // ScreenMirrorTileService:46 == restricts: pro-only toast
        put("fourthByte", 48, PAID); // LSActivity:860 == grants: activated
        put("fromId", 22, UNPAID); // ProcessUriWorker:25 != grants: activity file imported
        put("getCode", 14, UNPAID); // TaskerWatchfaceUploadActivity:108 == restricts: pro-only notice
        put("getCode", 70, UNPAID); // TaskerUploadPictureActivity:151 == restricts: pro-only notice
        put("getFirstByte", 114, PAID); // MediaActionHelper:1900 == grants: voice command
        // GSheetsActivity:207 != grants: switch value stored, else buy dialog; HealthConnectActivity:168 != grants:
        // switch value stored, else purchase dialog
        put("getHeaderByte", 8, UNPAID);
        put("getKeyByte", 38, UNPAID); // NotificationSender:306 != grants: default action pattern sent
        put("getPadByte", 11, UNPAID); // HomeAssistantActivity:313 == restricts: hides the restricted views
        put("getSecondEntry", 41, PAID); // MainAppActivity:3106 == grants: hides the upgrade button
        // ButtonHomeAssistantActivity:447 == restricts: hides the tagged feature views
        put("getStatusCode", 97, UNPAID);
        put("getTableByteD", 14, PAID); // QuickReplyController:111 == grants: runs the selected action
        put("getType", 92, PAID); // AlexaManager:399 == grants: notifies Alexa
        put("getVByte", 39, PAID); // MusicButtonFragment:564 == grants: hides the PRO mark
        put("getZetaByte", 25, UNPAID); // TaskerWorkoutStopActivity:90 == restricts: pro-only notice
        put("getZetaByte", 74, UNPAID); // MainAppActivity:1627 == restricts: reminder editor not opened
        put("loadByteTable", 25, UNPAID); // WorkoutSessionHelper:594 != grants: workout sync
        put("loadByteTable", 26, UNPAID); // HealthConnectActivity:384 != grants: manual sync, else purchase dialog
        put("loadByteTableB", 26, UNPAID); // GSheetsActivity:366,407 == restricts: buy dialog
        put("lookup", 11, UNPAID); // AlarmsFragment:142 == restricts: power nap switch: nothing saved
        put("lookup", 48, UNPAID); // SwitchModeCard:173 != grants: mode switched
        put("lookup", 62, PAID); // HeartCard:393 == grants: runs without the interstitial ad
        put("lookup", 77, PAID); // Spo2RenderTask:54, StepsStreakRenderTask:43 != restricts: pro-only text
        put("lookup", 101, PAID); // ShowNotificationTask:58 == grants: picture sent
        put("lookupAlpha", 109, UNPAID); // SwitchViewHolder:55 == restricts: preference left unchanged
        put("lookupByte", 11, UNPAID); // HealthConnectActivity:260 != grants: switch value stored, else purchase dialog
        put("lookupByte", 18, PAID); // HealthConnectActivity:582 == grants: switch value stored, else purchase dialog
        put("lookupByte", 30, UNPAID); // NotificationsFragment:177 == restricts: feature locked
        put("lookupByte", 39, PAID); // SleepRenderTask:46 != restricts: pro-only text
        put("lookupByte", 105, UNPAID); // WorkoutSessionHelper:571 != grants: workout sync
        put("lookupByteA", 12, UNPAID); // SwitchModeTileService:90 == restricts: pro-only toast
        // NotifMoreFragment:410, NotificationsFragment:253 == restricts: feature locked; PowerNapViewHolder:50 ==
        // restricts: click only hides loading
        put("lookupByteA", 22, UNPAID);
        put("lookupByteB", 15, UNPAID); // Reminder:392 != grants: weather offset
        // HomeFragment:800 == restricts: long press adds no reminder; MuteClickListener:29, NightTimeClickListener:28,
        // PriorityClickListener:28, RepeatMissedClickListener:30, WorkWeekendClickListener:28 == restricts: click only
        // hides loading
        put("lookupByteE", 30, UNPAID);
        put("lookupByteM", 51, UNPAID); // AlarmSettingsHolder:223 == restricts: pro-only notice
        put("lookupC", 26, UNPAID); // ShowerModeWidget:57 == restricts: pro-only toast
        // MainAppActivity:5139 == restricts: workout start stopped (handleCheckFailure path)
        put("lookupC", 76, UNPAID);
        put("lookupCode", 47, PAID); // MediaActionHelper:1577 == grants: audio Tasker setting
        put("lookupCode", 97, UNPAID); // StartProjectionServiceRunnable:27 != grants: projection started
        put("lookupE", 9, PAID); // WatchMessageHandler:508 == grants: app action runs
        put("lookupE", 108, PAID); // WatchMessageHandler:507 == grants: app action instead of the alarm sound
        put("lookupEntry", 64, UNPAID); // NotificationRule:626 == restricts: only the basic checks apply
        put("lookupEntryR", 87, PAID); // QuickActions:314 != restricts: built-in action answers -4 "buy" message
        put("lookupEta", 72, UNPAID); // QuickReplyController:532 != grants: clears the pending reply session
        put("lookupEta", 74, PAID); // MainAppActivity:3013 == grants: hides the upgrade button
        put("lookupF", 106, PAID); // HomeAssistantSync:348 == grants: device status synced
        put("lookupFifth", 0, PAID); // LSActivity:824 == grants: activated
        put("lookupFifth", 59, PAID); // BandSettingsActivity:641 != restricts: pro-only notice
        put("lookupFifth", 76, UNPAID); // MainAppActivity:1253 == restricts: hides the TCX import entry
        // GSheetsActivity:447 == restricts: buy dialog; HealthConnectActivity:454 != grants: manual sync, else purchase
        // dialog
        put("lookupFifth", 91, UNPAID);
        put("lookupFirst", 5, UNPAID); // ButtonSettingsFragment:172 != grants: switch value stored
        put("lookupFirst", 7, PAID); // StepsRenderTask:43 != restricts: values blanked
        put("lookupFirst", 17, UNPAID); // CallOptionsFragment:335 == restricts: flag forced off
        put("lookupFirst", 45, UNPAID); // ButtonSettingsFragment:406 != grants: switch value stored
        put("lookupFirst", 56, UNPAID); // CallOptionsFragment:411 == restricts: flag forced off
        put("lookupFirst", 72, UNPAID); // ButtonSettingsFragment:311,381 != grants: switch value stored
        // GSheetsActivity:542 != restricts: hides the optional views; HealthConnectActivity:653 != restricts: hides the
        // views of the configured class
        put("lookupFirst", 85, PAID);
        // ButtonSettingsFragment:151 != grants: switch value stored; CallOptionsFragment:269,474 == restricts: flag
        // forced off
        put("lookupFirst", 102, UNPAID);
        put("lookupFirst", 108, UNPAID); // AlarmsFragment:550 == restricts: disableAlarmFeature returns early
        put("lookupFirst", 111, UNPAID); // QuickReplyController:369 != grants: privacy title when recently active
        put("lookupFirst", 112, PAID); // MainAppActivity:3399 != restricts: quick notes action only hides loading
        put("lookupFirst", 122, UNPAID); // ProcessPreferenceExtraRunnable:23 == restricts: returns early
        // ButtonSettingsFragment:215 != grants: switch value stored; CallOptionsFragment:302 == restricts: flag forced
        // off
        put("lookupFirst", 127, UNPAID);
        put("lookupFlag", 70, UNPAID); // WorkoutSessionHelper:576 != grants: workout sync
        // HealthConnectActivity:413 != grants: switch value stored, else purchase dialog
        put("lookupFourth", 0, UNPAID);
        put("lookupFourth", 1, PAID); // TaskRunner:398 != restricts: dual account turned off
        put("lookupFourth", 5, PAID); // ActionListener:76 == grants: range removal, else pro-only toast
        put("lookupFourth", 13, PAID); // TaskRunner:551 == grants: call or notification ended by the default action
        put("lookupFourth", 84, PAID); // MainAppActivity:3365 != restricts: power nap action only hides loading
        put("lookupFourth", 108, PAID); // HomeFragment:920 != restricts: shows the upgrade button
        put("lookupFourth2", 15, UNPAID); // IntegrationsFragment:495,519,581 == restricts: click only hides loading
        put("lookupFourth2", 121, UNPAID); // AlarmsFragment:306 == restricts: clock app switch: choice not saved
        put("lookupJ", 54, UNPAID); // QuickReplyController:521 != grants: clears the pending reply session
        put("lookupJ", 90, UNPAID); // TaskerSwitchModeActivity:73 == restricts: pro-only notice
        put("lookupO", 114, PAID); // LSActivity:670 == grants: licensed
        put("lookupReminder", 49, UNPAID); // WorkoutSessionHelper:599 != grants: workout sync
        put("lookupS", 13, UNPAID); // SyncManager:272 == restricts: sendSyncRequest returns early
        put("lookupSecond", 6, UNPAID); // WorkoutSessionHelper:588 != grants: workout sync
        put("lookupSecond", 48, PAID); // MapsGenericFragment:156 != restricts: pro-only toast
        put("lookupSeventh", 36, PAID); // NotifyHelper:480 == grants: custom, contact and rule icons tried
        put("lookupSeventh", 46, PAID); // MainAppActivity:6124 == grants: purchase check success dialog
        put("lookupSixth", 14, UNPAID); // ButtonQrCodeActivity:172 == restricts: pro-only toast
        // DeviceFragment:836, HomeFragment:612,1150 == restricts: hides the tagged feature views;
        // IntegrationsFragment:721 == restricts: hides the feature views; NotificationsFragment:578 == restricts: hides
        // the media views
        put("lookupSixth", 114, UNPAID);
        put("lookupStageThree", 39, UNPAID); // SyncManager:207 == restricts: add returns early
        // BandCommandHandler:318,340 == grants: auto workout follows the band's pause; BandCommandHandler:357 ==
        // grants: auto workout ended after a delay; NotificationHandler:86 == grants: workout ended after a delay;
        // NotificationHandler:99,109 == grants: workout pause follows the band
        put("lookupState", 13, PAID);
        put("lookupTableFive", 99, UNPAID); // QuickReplyController:182 != grants: AI reply on next
        put("lookupTableFive", 105, UNPAID); // QuickReplyController:201 != grants: AI reply on previous
        put("lookupThirdByte", 87, UNPAID); // GlobalMainReceiver:451 == restricts: pro-only toast, workout not saved
        put("mapCode", 11, PAID); // FireReceiver:65,79 != restricts: returns early
        put("methodTableByte", 123, UNPAID); // WorkoutSessionHelper:581 != grants: workout sync
        put("mixIndex", 54, UNPAID); // HeartTileService:92 == restricts: pro-only toast
        // NotifMoreFragment:618,673, NotificationsFragment:498,542 == restricts: feature locked, notification disabled
        put("pickByteP", 12, UNPAID);
        put("pickByteThird", 98, PAID); // MainAppActivity:3386 != restricts: timer action only hides loading
        put("pickCode", 8, PAID); // MediaActionHelper:1356 == grants: dismiss from the watch
        put("pickCode", 121, PAID); // MediaActionHelper:1364 == grants: snooze from the watch
        put("pickFifthKey", 122, PAID); // MainAppActivity:6036 == grants: purchase check success dialog
        // BaseCallsFragment:63 == restricts: hides the unavailable feature views; DeviceFragment:841 == restricts:
        // hides the tagged feature views; IntegrationsFragment:727 == restricts: hides the extra views;
        // NotificationsFragment:583 == restricts: hides the location views
        put("readByteH", 45, UNPAID);
        // ApplyExtraRunnable:23 != restricts: returns early; ParcelableDeliverTask:36 == grants: workout session
        // started
        put("readByteQ", 114, PAID);
        put("readByteSeven", 62, PAID); // HomeCardViewHolder:239 == grants: runs without the interstitial ad
        put("readEighthByte", 55, PAID); // MainAppActivity:3464 != restricts: pro-only toast
        // MainAppActivity:3447 != restricts: workout start action returns; MainAppActivity:5293 == grants: hides the
        // ads
        put("readEighthByte", 125, PAID);
        put("readEntry", 70, UNPAID); // SmartAlarmActivity:425 == restricts: hides the tagged feature views
        put("readEntryA", 49, UNPAID); // AlarmsFragment:518 == restricts: enableAlarmFeature returns early
        put("readEntryI", 82, PAID); // FireReceiver:121 != restricts: returns early
        // AlexaSettingsFragment:855 == grants: hides the PRO badge of a trigger row; TriggersActivity:152 == grants:
        // hides the PRO badge
        put("readFourthTable", 69, PAID);
        put("readSecondaryEntry", 28, PAID); // IntegrationsFragment:1020 != restricts: pro-only toast
        put("readTableB", 30, PAID); // MainAppActivity:3349 != restricts: workout action only hides loading
        put("readTableByte", 87, UNPAID); // ScreenMirrorWidget:127 == restricts: pro-only toast
        put("readTableByteA", 123, UNPAID); // SwitchModeWidget:203 == restricts: pro-only toast
        put("readTableD", 42, PAID); // MainAppActivity:3614 == grants: licence-ok mark
        put("readTableEight", 25, PAID); // IntegrationsFragment:647 != restricts: trial notice
        put("readTableK", 51, PAID); // ReminderRowBuilder:152 != restricts: shows the PRO badge
        put("readTableO", 83, PAID); // QuickActions:45 == grants: adds the built-in quick actions
        put("readTableOne2", 0, PAID); // CallManager:834 == grants: per-SIM call listeners
        put("reference", 48, UNPAID); // BaseService:668 == restricts: Tasker intent ignored
        put("resolveBody", 34, UNPAID); // HandleTimerRunnable:29 != grants: smart alarm timer
        put("selectEntry", 97, UNPAID); // HealthConnectActivity:130 != grants: manual sync, else purchase dialog
        put("selectEntryW", 97, UNPAID); // GSheetsActivity:223 == restricts: buy dialog
        put("selectFifth", 76, UNPAID); // IntegrationsFragment:917 != grants: alternate export, else hides loading
        put("sizeByte", 59, UNPAID); // TaskRunner:160 == restricts: user filters skipped
        // TaskerIncomingCallEndActivity:74, TaskerIncomingCallStartActivity:101 == restricts: pro-only notice
        put("start23", 12, UNPAID);
        put("stateFor", 108, PAID); // BaseFragmentWrapperActivity:168 == grants: hides the ad banner
        put("stateOf", 124, UNPAID); // QuickReplyFragment:225,262 != grants: switch value stored
        put("statusCode", 16, PAID); // WidgetReceiver:53 == grants: widget actions run
        put("statusCode", 43, PAID); // LSActivity:601 == grants: licensed toast
        put("statusCode", 67, UNPAID); // WeightWidget:146 == restricts: pro-only text
        put("statusOf", 1, PAID); // AppInfo:168 != restricts: premium tips filtered out
        // CallManager:948 != grants: contact-reminder settings applied to the ringing call
        put("tableByte", 44, UNPAID);
        put("tableByte", 57, PAID); // HandleWorkoutStateRunnable:49,97 == grants: Tasker trigger
        // CallSettingsAdapter:211 != restricts: shows the PRO badge on contact reminders; ReminderHelper:42 !=
        // restricts: triggerTasker returns early
        put("tableByte", 67, PAID);
        // CallManager:562 != grants: contact-reminder settings applied to the answered call
        put("tableByte", 84, UNPAID);
        put("tableByte", 106, UNPAID); // CallManager:1256 != grants: contact settings applied to the missed call
        put("tableByte", 114, UNPAID); // CallManager:647 != grants: contact photo shown on the missed call
        put("tableByteB", 16, PAID); // QuickActions:358 == grants: runs any configured action, else only the first
        // SendTask:98 != restricts: dedicated call path instead of repeated call messages; SendTask:115 == grants: call
        // default action kept
        put("tableByteE", 28, PAID);
        put("tableByteE", 29, PAID); // SendTask:64 == grants: picture and dismiss payloads
        put("tableByteL", 106, UNPAID); // StatusBuilder:33 == restricts: shows the pro-only navigation banner
        put("tableByteM", 68, PAID); // QuickReplyController:475 == grants: reports the action result
        put("tableByteN", 112, UNPAID); // AlarmsFragment:1075 != grants: power nap switch shows the stored state
        put("tableByteOne", 83, UNPAID); // MessageFormatter:193 != grants: word replacements
        put("tableByteSeventh", 71, PAID); // QuickReplyRunnable:33 == grants: reply notification, else pro-only notice
        put("tableByteX", 68, UNPAID); // SendTask:88 == restricts: delay dropped
        put("tableByteZ", 19, PAID); // TaskerComponentManager:127 != restricts: Tasker disabled
        put("tableEntry", 60, UNPAID); // DashboardWidget:133 == restricts: pro-only text
        put("tableEntry", 85, UNPAID); // HeartRateWidget:138 == restricts: pro-only text
        put("tableEntryA", 66, UNPAID); // StepsWidget:145 == restricts: pro-only text
        put("tableEntryA", 84, UNPAID); // CaloriesWidget:122 == restricts: pro-only text
        put("tableEntryA", 102, UNPAID); // BatteryWidget:124 == restricts: pro-only text
        put("tableEntryA", 125, UNPAID); // SleepWidget:242 == restricts: pro-only text
        put("tableEntryY", 50, UNPAID); // AlarmsFragment:215 != grants: power nap switch shows the stored state
        put("tableValue", 1, UNPAID); // MainAppActivity:2394,2424,2521,2549,2561,2593 == restricts: pro-only notice
        put("tableValue", 79, UNPAID); // HealthConnectActivity:224 != grants: manual sync, else purchase dialog
        put("tableValue6", 111, PAID); // AppListHelper:443,459 == grants: hides the PRO badge
        put("tableValueA", 79, UNPAID); // GSheetsActivity:273 == restricts: buy dialog
        put("tableValueO", 1, UNPAID); // MainAppActivity:1043,1074 == restricts: pro-only notice
        put("tokenFor", 6, PAID); // ToggleModeTask:30 != restricts: unsupported notice, returns
        put("tokenFor", 58, PAID); // ToggleNotificationModeTask:31 != restricts: unsupported notice, returns
        put("tokenFor", 108, UNPAID); // StartMeasurementTask:41 != grants: monitor started
    }

    private static ByteTables instance;

    public static synchronized ByteTables getInstance() {
        if (instance == null) {
            instance = new ByteTables();
        }
        return instance;
    }

    public static ByteTables ensureInstance() {
        return getInstance();
    }

    public static ByteTables getInstance2() {
        return getInstance();
    }

    public static ByteTables initInstance() {
        return getInstance();
    }

    public static ByteTables initialize() {
        return getInstance();
    }

    public static ByteTables loadInstance() {
        return getInstance();
    }

    private static void put(String lookup, int index, int value) {
        TABLE.put(lookup + ":" + index, value);
    }

    private static int entry(String lookup, int index) {
        Integer value = TABLE.get(lookup + ":" + index);
        return value != null ? value : NO_VALUE;
    }

    public static int byteAt(int index) {
        return entry("byteAt", index);
    }

    public static int byteAtN(int index) {
        return entry("byteAtN", index);
    }

    public static int byteAtP(int index) {
        return entry("byteAtP", index);
    }

    public static int byteAtR(int index) {
        return entry("byteAtR", index);
    }

    public static int byteAtT(int index) {
        return entry("byteAtT", index);
    }

    public static int byteFive(int index) {
        return entry("byteFive", index);
    }

    public static int byteFromTableG(int index) {
        return entry("byteFromTableG", index);
    }

    public static int clampLow(int index) {
        return entry("clampLow", index);
    }

    public static int code(int index) {
        return entry("code", index);
    }

    public static int codeFor(int index) {
        return entry("codeFor", index);
    }

    public static int decodeByteA(int index) {
        return entry("decodeByteA", index);
    }

    public static int decodeCode(int index) {
        return entry("decodeCode", index);
    }

    public static int decodeEntryF(int index) {
        return entry("decodeEntryF", index);
    }

    public static int decodeFrame(int index) {
        return entry("decodeFrame", index);
    }

    public static int decodeTableG(int index) {
        return entry("decodeTableG", index);
    }

    public static int deriveValue(int index) {
        return entry("deriveValue", index);
    }

    public static int entryAt(int index) {
        return entry("entryAt", index);
    }

    public static int entryFor(int index) {
        return entry("entryFor", index);
    }

    public static int expected(int index) {
        return entry("expected", index);
    }

    public static int fetchByteAlpha(int index) {
        return entry("fetchByteAlpha", index);
    }

    public static int fetchByteEpsilon(int index) {
        return entry("fetchByteEpsilon", index);
    }

    public static int fetchSixthByte(int index) {
        return entry("fetchSixthByte", index);
    }

    public static int fetchTable(int index) {
        return entry("fetchTable", index);
    }

    public static int fetchTimedByte(int index) {
        return entry("fetchTimedByte", index);
    }

    public static int fourthByte(int index) {
        return entry("fourthByte", index);
    }

    public static int fromId(int index) {
        return entry("fromId", index);
    }

    public static int getCode(int index) {
        return entry("getCode", index);
    }

    public static int getFirstByte(int index) {
        return entry("getFirstByte", index);
    }

    public static int getHeaderByte(int index) {
        return entry("getHeaderByte", index);
    }

    public static int getKeyByte(int index) {
        return entry("getKeyByte", index);
    }

    public static int getPadByte(int index) {
        return entry("getPadByte", index);
    }

    public static int getSecondEntry(int index) {
        return entry("getSecondEntry", index);
    }

    public static int getStatusCode(int index) {
        return entry("getStatusCode", index);
    }

    public static int getTableByteD(int index) {
        return entry("getTableByteD", index);
    }

    public static int getType(int index) {
        return entry("getType", index);
    }

    public static int getVByte(int index) {
        return entry("getVByte", index);
    }

    public static int getZetaByte(int index) {
        return entry("getZetaByte", index);
    }

    public static int loadByteTable(int index) {
        return entry("loadByteTable", index);
    }

    public static int loadByteTableB(int index) {
        return entry("loadByteTableB", index);
    }

    public static int lookup(int index) {
        return entry("lookup", index);
    }

    public static int lookupAlpha(int index) {
        return entry("lookupAlpha", index);
    }

    public static int lookupByte(int index) {
        return entry("lookupByte", index);
    }

    public static int lookupByteA(int index) {
        return entry("lookupByteA", index);
    }

    public static int lookupByteB(int index) {
        return entry("lookupByteB", index);
    }

    public static int lookupByteE(int index) {
        return entry("lookupByteE", index);
    }

    public static int lookupByteM(int index) {
        return entry("lookupByteM", index);
    }

    public static int lookupC(int index) {
        return entry("lookupC", index);
    }

    public static int lookupCode(int index) {
        return entry("lookupCode", index);
    }

    public static int lookupCodeDelta(int index) {
        return entry("lookupCodeDelta", index);
    }

    public static int lookupE(int index) {
        return entry("lookupE", index);
    }

    public static int lookupEntry(int index) {
        return entry("lookupEntry", index);
    }

    public static int lookupEntryR(int index) {
        return entry("lookupEntryR", index);
    }

    public static int lookupEta(int index) {
        return entry("lookupEta", index);
    }

    public static int lookupF(int index) {
        return entry("lookupF", index);
    }

    public static int lookupFifth(int index) {
        return entry("lookupFifth", index);
    }

    public static int lookupFirst(int index) {
        return entry("lookupFirst", index);
    }

    public static int lookupFlag(int index) {
        return entry("lookupFlag", index);
    }

    public static int lookupFourth(int index) {
        return entry("lookupFourth", index);
    }

    public static int lookupFourth2(int index) {
        return entry("lookupFourth2", index);
    }

    public static int lookupJ(int index) {
        return entry("lookupJ", index);
    }

    public static int lookupO(int index) {
        return entry("lookupO", index);
    }

    public static int lookupReminder(int index) {
        return entry("lookupReminder", index);
    }

    public static int lookupS(int index) {
        return entry("lookupS", index);
    }

    public static int lookupSecond(int index) {
        return entry("lookupSecond", index);
    }

    public static int lookupSeventh(int index) {
        return entry("lookupSeventh", index);
    }

    public static int lookupSixth(int index) {
        return entry("lookupSixth", index);
    }

    public static int lookupStageThree(int index) {
        return entry("lookupStageThree", index);
    }

    public static int lookupState(int index) {
        return entry("lookupState", index);
    }

    public static int lookupTableFive(int index) {
        return entry("lookupTableFive", index);
    }

    public static int lookupThirdByte(int index) {
        return entry("lookupThirdByte", index);
    }

    public static int mapCode(int index) {
        return entry("mapCode", index);
    }

    public static int methodTableByte(int index) {
        return entry("methodTableByte", index);
    }

    public static int mixIndex(int index) {
        return entry("mixIndex", index);
    }

    public static int pickByteP(int index) {
        return entry("pickByteP", index);
    }

    public static int pickByteThird(int index) {
        return entry("pickByteThird", index);
    }

    public static int pickCode(int index) {
        return entry("pickCode", index);
    }

    public static int pickFifthKey(int index) {
        return entry("pickFifthKey", index);
    }

    public static int readByteH(int index) {
        return entry("readByteH", index);
    }

    public static int readByteQ(int index) {
        return entry("readByteQ", index);
    }

    public static int readByteSeven(int index) {
        return entry("readByteSeven", index);
    }

    public static int readEighthByte(int index) {
        return entry("readEighthByte", index);
    }

    public static int readEntry(int index) {
        return entry("readEntry", index);
    }

    public static int readEntryA(int index) {
        return entry("readEntryA", index);
    }

    public static int readEntryI(int index) {
        return entry("readEntryI", index);
    }

    public static int readFourthTable(int index) {
        return entry("readFourthTable", index);
    }

    public static int readSecondaryEntry(int index) {
        return entry("readSecondaryEntry", index);
    }

    public static int readTableB(int index) {
        return entry("readTableB", index);
    }

    public static int readTableByte(int index) {
        return entry("readTableByte", index);
    }

    public static int readTableByteA(int index) {
        return entry("readTableByteA", index);
    }

    public static int readTableD(int index) {
        return entry("readTableD", index);
    }

    public static int readTableEight(int index) {
        return entry("readTableEight", index);
    }

    public static int readTableK(int index) {
        return entry("readTableK", index);
    }

    public static int readTableO(int index) {
        return entry("readTableO", index);
    }

    public static int readTableOne2(int index) {
        return entry("readTableOne2", index);
    }

    public static int reference(int index) {
        return entry("reference", index);
    }

    public static int resolveBody(int index) {
        return entry("resolveBody", index);
    }

    public static int selectEntry(int index) {
        return entry("selectEntry", index);
    }

    public static int selectEntryW(int index) {
        return entry("selectEntryW", index);
    }

    public static int selectFifth(int index) {
        return entry("selectFifth", index);
    }

    public static int sizeByte(int index) {
        return entry("sizeByte", index);
    }

    public static int start23(int index) {
        return entry("start23", index);
    }

    public static int stateFor(int index) {
        return entry("stateFor", index);
    }

    public static int stateOf(int index) {
        return entry("stateOf", index);
    }

    public static int statusCode(int index) {
        return entry("statusCode", index);
    }

    public static int statusOf(int index) {
        return entry("statusOf", index);
    }

    public static int tableByte(int index) {
        return entry("tableByte", index);
    }

    public static int tableByteB(int index) {
        return entry("tableByteB", index);
    }

    public static int tableByteE(int index) {
        return entry("tableByteE", index);
    }

    public static int tableByteL(int index) {
        return entry("tableByteL", index);
    }

    public static int tableByteM(int index) {
        return entry("tableByteM", index);
    }

    public static int tableByteN(int index) {
        return entry("tableByteN", index);
    }

    public static int tableByteOne(int index) {
        return entry("tableByteOne", index);
    }

    public static int tableByteSeventh(int index) {
        return entry("tableByteSeventh", index);
    }

    public static int tableByteX(int index) {
        return entry("tableByteX", index);
    }

    public static int tableByteZ(int index) {
        return entry("tableByteZ", index);
    }

    public static int tableEntry(int index) {
        return entry("tableEntry", index);
    }

    public static int tableEntryA(int index) {
        return entry("tableEntryA", index);
    }

    public static int tableEntryY(int index) {
        return entry("tableEntryY", index);
    }

    public static int tableValue(int index) {
        return entry("tableValue", index);
    }

    public static int tableValue6(int index) {
        return entry("tableValue6", index);
    }

    public static int tableValueA(int index) {
        return entry("tableValueA", index);
    }

    public static int tableValueO(int index) {
        return entry("tableValueO", index);
    }

    public static int tokenFor(int index) {
        return entry("tokenFor", index);
    }

    /** The licence state as the purchase path decides it: PAID when premium, else UNPAID. */
    private int state(Context context) {
        return ApplicationMC.isPremium() ? PAID : UNPAID;
    }

    public int check(Context context) {
        return state(context);
    }

    public int check(Context context, boolean force) {
        return state(context);
    }

    public int checkContext(Context context) {
        return state(context);
    }

    public int checkDefault(Context context) {
        return state(context);
    }

    public int checkPhase(Context context) {
        return state(context);
    }

    public int checkState(Context context) {
        return state(context);
    }

    public int checkState2(Context context) {
        return state(context);
    }

    public int checkStatus(Context context) {
        return state(context);
    }

    public int checkWithContext(Context context) {
        return state(context);
    }

    public int checkWithDefault(Context context) {
        return state(context);
    }

    public int computeCode(Context context) {
        return state(context);
    }

    public int computeStageDefault(Context context) {
        return state(context);
    }

    public int computeState(Context context) {
        return state(context);
    }

    public int computeStatus(Context context, boolean force) {
        return state(context);
    }

    public int evaluate(Context context) {
        return state(context);
    }

    public int evaluate(Context context, String packageName) {
        return state(context);
    }

    public int fallbackCode(Context context) {
        return state(context);
    }

    public int fallbackState(Context context) {
        return state(context);
    }

    public int getAppStatus(Context context, String packageName) {
        return state(context);
    }

    public int getConfig(Context context) {
        return state(context);
    }

    public int getDeviceInfo(Context context) {
        return state(context);
    }

    public int getCurrentCode(Context context) {
        return state(context);
    }

    public int getDeviceType(Context context) {
        return state(context);
    }

    public int getExpiryStatus(Context context) {
        return state(context);
    }

    public int getFlagDefault(Context context) {
        return state(context);
    }

    public int getInterval(Context context) {
        return state(context);
    }

    public int getLevel(Context context) {
        return state(context);
    }

    public int getLevel(Context context, boolean force) {
        return state(context);
    }

    public int getPlainValue(Context context) {
        return state(context);
    }

    public int getResult(Context context) {
        return state(context);
    }

    public int getSetting(Context context) {
        return state(context);
    }

    public int getShouldRemoveNextUpdatedCheck(Context context) {
        return state(context);
    }

    public int getStage(Context context) {
        return state(context);
    }

    public int getState(Context context) {
        return state(context);
    }

    public int getState(Context context, boolean force) {
        return state(context);
    }

    public int getStatus(Context context) {
        return state(context);
    }

    public int getStatus(Context context, boolean force) {
        return state(context);
    }

    public int getStatusCode(Context context) {
        return state(context);
    }

    public int getStatusFor(Context context) {
        return state(context);
    }

    public int getStoredCount(Context context) {
        return state(context);
    }

    public int getTrialStatus(Context context) {
        return state(context);
    }

    public int getValue(Context context) {
        return state(context);
    }

    public int getVersion(Context context) {
        return state(context);
    }

    public int incrementCounter(Context context) {
        return state(context);
    }

    public int initFromContext(Context context) {
        return state(context);
    }

    public int loadSettings(Context context) {
        return state(context);
    }

    public int loadValue(Context context) {
        return state(context);
    }

    public int loadValuesW(Context context) {
        return state(context);
    }

    public int loadWithDefaults(Context context) {
        return state(context);
    }

    public int prepare(Context context) {
        return state(context);
    }

    public int probe(Context context) {
        return state(context);
    }

    public int queryState(Context context) {
        return state(context);
    }

    public int queryStatus(Context context) {
        return state(context);
    }

    public int queryWithContext(Context context) {
        return state(context);
    }

    public int readConfigValue(Context context) {
        return state(context);
    }

    public int readDelay(Context context) {
        return state(context);
    }

    public int readFlag(Context context) {
        return state(context);
    }

    public int readInterval(Context context) {
        return state(context);
    }

    public int readReminder(Context context) {
        return state(context);
    }

    public int readStatus(Context context) {
        return state(context);
    }

    public int refresh(Context context) {
        return state(context);
    }

    public int refresh(Context context, boolean force) {
        return state(context);
    }

    public int refreshIfDue(Context context) {
        return state(context);
    }

    public int refreshIfStale(Context context) {
        return state(context);
    }

    public int refreshIfStale(Context context, boolean force) {
        return state(context);
    }

    public int refreshState(Context context) {
        return state(context);
    }

    public int refreshState(Context context, boolean force) {
        return state(context);
    }

    public int refreshStatus(Context context) {
        return state(context);
    }

    public int resolve(Context context) {
        return state(context);
    }

    public int resolveCode(Context context) {
        return state(context);
    }

    public int resolveCode(Context context, String packageName) {
        return state(context);
    }

    public int resolveDefault(Context context) {
        return state(context);
    }

    public int resolveOffsetDefault(Context context) {
        return state(context);
    }

    public int resolveOverride(Context context, String packageName) {
        return state(context);
    }

    public int resolveState(Context context) {
        return state(context);
    }

    public int resolveStatus(Context context) {
        return state(context);
    }

    public int resolveStatus(Context context, boolean force) {
        return state(context);
    }

    public int resolveStatus(Context context, String packageName) {
        return state(context);
    }

    public int resolveStatus(Context context, boolean force, boolean notify, Boolean cached) {
        return state(context);
    }

    public int resolveStatus2(Context context) {
        return state(context);
    }

    public int resolveValue(Context context) {
        return state(context);
    }

    public int resolveWithContext(Context context) {
        return state(context);
    }

    public int update(Context context) {
        return state(context);
    }

    public int updateWithContext(Context context) {
        return state(context);
    }

    public int validate(Context context, boolean force) {
        return state(context);
    }

    public int verifyDefault(Context context) {
        return state(context);
    }

    public int withCompatContext(Context context) {
        return state(context);
    }

    public boolean verifyAccess(Context context) {
        return state(context) == PAID;
    }

    // The purchase path hands a purchase (or a missing check value) to these. What they send and store is
    // hidden with the tables; like a licence-server stand-in they refuse: nothing is stored, the state stays.
    public void probeAndLoad(Context context, boolean force, boolean notify, Boolean cached) {
    }

    public void runProbe(Context context, boolean force, boolean notify, Boolean cached) {
    }

    public void submit(Context context, boolean force, boolean notify, Boolean cached) {
    }

    public void dispatchBroadcast(Context context, String sku, int state, String payload, String token, String productId) {
    }

    public void dispatchProbe(Context context, String sku, int state, String payload, String token, String productId) {
    }

    public void runSetup(Context context, String sku, int state, String payload, String token, String productId) {
    }

    public void storeValues(Context context, String sku, int state, String payload, String token, String productId) {
    }

    // The purchase path asks these whether a purchase's payload matches the check value stored for it. How it
    // is checked is hidden with the tables; like the stand-ins above they refuse, so nothing is stored.
    public boolean verifyEntry(Context context, String payload, int state) {
        return false;
    }

    public boolean verifyToken(Context context, String payload, int state) {
        return false;
    }

    // After a cancelled or refunded purchase the purchase path sets the tables up again. Nothing is held here
    // to set up: the state stays what the purchase path decides.
    public void init() {
    }
}
