/*
 * Turns watch key events into phone media actions and reports the phone's media state back to the
 * watch. handleVolumeKey reads the connection's context, preferences and media-session state, then
 * picks one route per key. For types 3 and 4, an app action is broadcast while the connection is
 * in its active window. Otherwise a media-session action is sent when session control is enabled
 * or a session is active, and a QuickReplyController action through sendNotificationAction when
 * neither holds. getVolumePercent and sendVolumeEvent share the same music-stream percentage
 * formula, and sendVolumeEvent wraps that value with track details in a kind-18 envelope sent
 * through the handler.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import app.feedback.QuickReplyController;
import app.lookup3.WatchSyncHandler;
import app.plugin.AppUtils;
import app.proto.Envelope;
import app.proto.Envelope2;
import app.proto.Record3;
import app.transfer.AppInfo;

import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.xiaomi.helper.MediaActionHelper;
import com.mc.xiaomi1.model.UserPreferences;

/**
 * 音量控制器
 * 处理手表音量键、系统音量变化和音乐控制
 */
public class VolumeController {

    // ======================================
    // 音量键处理
    // ======================================

    /**
     * 处理按键事件
     *
     * @param handler 同步处理器
     * @param volumeType 按键类型
     * @param volumePercent 音量百分比
     */
    public static void handleVolumeKey(
            WatchSyncHandler handler,
            int volumeType,
            int volumePercent
    ) {
        // All inputs come from the handler's connection and are looked up again on every key
        // press, so a changed preference takes effect on the next key.
        BleConnectionManager ble = handler.manager;
        Context ctx = ble.getAppContext();
        UserPreferences prefs = UserPreferences.getInstance(ctx);
        NotificationService notifService = NotificationService.getInstance();

        // Computed once up front so every branch sees the same state for this key press; a null
        // NotificationService counts as no active session.
        boolean inActiveWindow = ble.isInActiveWindow(false);
        boolean hasMusicSession = notifService != null && notifService.hasActiveMediaSession();

        // Types 0 and 1 both go to the play/pause branch at the bottom; 3, 4 and 5 are handled
        // here, and any other value, such as 2 or a negative number, matches no branch and does
        // nothing.
        if (volumeType != 1 && volumeType != 0) {
            if (volumeType == 3) {
                // Set for types 3 and 4 on either route, while lastMediaKeyTime is updated only
                // when the key goes out as a broadcast in the active window.
                handler.mediaKeyPressed = true;
                if (inActiveWindow) {
                    AppUtils.sendAction(
                            ble.getAppContext(),
                            "53702d5c-90b2-4770-9156-1b1c19ca77d9"
                    );
                    handler.lastMediaKeyTime = System.currentTimeMillis();
                } else {
                    // The media session route is taken when the preference forces it or a session
                    // is already active; otherwise the key becomes QuickReplyController action 3.
                    if (prefs.isMediaSessionControlEnabled() || hasMusicSession) {
                        MediaActionHelper.getInstance().sendPreviousAction(ctx, 28);
                    } else {
                        sendNotificationAction(3);
                    }
                }
            } else if (volumeType == 4) {
                handler.mediaKeyPressed = true;
                if (inActiveWindow) {
                    AppUtils.sendAction(
                            ble.getAppContext(),
                            "2d47be8c-a3a7-4e01-bb48-a3895874ece1"
                    );
                    handler.lastMediaKeyTime = System.currentTimeMillis();
                } else {
                    // Same choice as for type 3, ending in action 2 when no session route applies.
                    if (prefs.isMediaSessionControlEnabled() || hasMusicSession) {
                        MediaActionHelper.getInstance().sendNextAction(ctx, 0);
                    } else {
                        sendNotificationAction(2);
                    }
                }
            } else if (volumeType == 5) {
                // 系统音量变化
                AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
                if (audio != null) {
                    // Compares the reported percent with the phone's current music percent: a
                    // reported 60 against a current 47 sends action 4, 40 sends action 5, and 47
                    // sends nothing.
                    int currentPercent = getVolumePercent(ctx);
                    if (volumePercent > currentPercent) {
                        sendNotificationAction(4);
                    } else if (volumePercent < currentPercent) {
                        sendNotificationAction(5);
                    }
                }
            }
        } else {
            // 播放/暂停
            if (prefs.isMediaSessionControlEnabled() || hasMusicSession) {
                MediaActionHelper.getInstance().sendPlayPauseAction(ctx, 1);
            } else {
                sendNotificationAction(1);
            }
        }
    }

    /**
     * 发送通知动作
     */
    public static void sendNotificationAction(int action) {
        NotificationService service = NotificationService.getInstance();
        // Without a running NotificationService the action is dropped with no error.
        if (service != null) {
            QuickReplyController.getInstance().handleAction(service, action);
        }
    }

    // ======================================
    // 音量计算
    // ======================================

    /**
     * 获取音量百分比
     */
    public static int getVolumePercent(Context ctx) {
        AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) return 0;

        // The minimum is read only on API 28 and later and stays 0 before that. Example: max 15,
        // min 0, current 7 gives ceil(700 / 15) = ceil(46.67) = 47. Returns 0 when there is no
        // AudioManager.
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int minVolume = 0;

        if (Build.VERSION.SDK_INT >= 28) {
            minVolume = audio.getStreamMinVolume(AudioManager.STREAM_MUSIC);
        }

        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        return (int) Math.ceil((currentVolume - minVolume) * 100.0f / maxVolume);
    }

    // ======================================
    // 音量事件发送
    // ======================================

    /**
     * 构建并发送媒体状态消息
     *
     * @param handler 同步处理器
     */
    public static void sendVolumeEvent(
            WatchSyncHandler handler,
            boolean isMediaVolume,
            int mediaType,
            String artist,
            String album,
            String appName,
            long durationMs,
            long volumeMax
    ) {
        // AppInfo is used only for sanitize on the title and description text.
        AppInfo encoder = new AppInfo();
        BleConnectionManager ble = handler.manager;

        // 构建通知信封
        Envelope envelope = new Envelope();
        // Kind 18 and sequence 1 are fixed for every message built here; the record travels inside
        // payload case 20, which is set just before sending.
        envelope.kind = 18;
        envelope.sequence = 1;

        Envelope2 payload = new Envelope2();
        Record3 record = new Record3();

        // 设置媒体类型
        int kind = 0;
        // Maps the media type to the record kind: 1 gives 3, 3 gives 1, 2, 4 to 6 and 8 to 11 give
        // 2, and anything else, including 7, leaves 0 for the fallbacks further down.
        switch (mediaType) {
            case 1:
                kind = 3;
                break;
            case 2:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
                kind = 2;
                break;
            case 3:
                kind = 1;
                break;
        }
        record.kind = kind;

        // 编码信息
        record.title = encoder.sanitize(artist);
        record.description = encoder.sanitize(album);
        // Duration rounded to whole seconds, e.g. 125400 gives 125.4 and rounds to 125.
        record.flags = Math.round((float)durationMs / 1000.0f);

        // 获取音量百分比
        AudioManager audio = (AudioManager) ble.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        // Same formula as getVolumePercent, applied to the connection's context; without an
        // AudioManager, size keeps its default.
        if (audio != null) {
            int maxVol = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int minVol = 0;
            if (Build.VERSION.SDK_INT >= 28) {
                minVol = audio.getStreamMinVolume(AudioManager.STREAM_MUSIC);
            }
            int current = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            record.size = (int) Math.ceil((current - minVol) * 100.0f / maxVol);
        }

        // 设置优先级
        SystemClock.elapsedRealtime();
        // volumeMax is divided by 1000 and rounded up, e.g. 90500 gives 91, and is passed with the
        // duration seconds to clampPosition; the result becomes the record priority.
        int normalized = AppUtils.clampPosition(record.flags, (int)Math.ceil((float)volumeMax * 1.0f / 1000.0f));
        record.priority = normalized;

        // A record with no mapped kind but a non-empty title is promoted to kind 2.
        if (record.kind == 0 && !TextUtils.isEmpty(record.title)) {
            record.kind = 2;
        }

        // Checked after the title fallback, so mediaType -3 ends as kind 0 even when a title is
        // present.
        if (mediaType == -3) {
            record.kind = 0;
        }

        payload.setRecord3(record);
        envelope.setPayloadCase20(payload);
        handler.sendRequestInternal(envelope, false, null, 0, 8, null);
    }

}
