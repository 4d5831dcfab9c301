/*
 * Routes messages arriving over the watch connection either to local handlers or to
 * XiaomiXmsService. handleMessage sends type 2 to handleConfigMessage and type 20 to
 * handleChannelMessage. handleChannelMessage forwards blob and bundle payloads to the service as
 * intents, unless the name matches RESERVED_NAME or one of the navigation, command or chunk
 * channels set in AppConfig. Those channels carry short JSON texts, recognised by substring or
 * exact match. Navigation requests are answered with the current navigation info and command
 * requests list or run quick actions, while chunk messages drive the shared photoSender state
 * through start, ack and exit.
 */
package app.command;

import android.content.Context;
import android.content.Intent;

import app.action2.PhotoSender;
import app.action2.QuickActions;
import app.config2.AppConfig;
import app.plugin.AppUtils;
import app.mirror.data.ApiResponse;
import app.model.ConfigMessage;
import app.model.Envelope2;
import app.notification.NotificationInfo;
import app.proto.Envelope;
import app.proto2.Blob;
import app.proto2.Bundle2;

import com.google.gson.Gson;
import com.mc.xiaomi1.NotificationService;
import com.mc.xiaomi1.XiaomiXmsService;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.modelXHelper.UserScopedSettings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class CommandHandler2 extends CallNotifier {
    /**
     * One PhotoSender per handler, so the session state set by start and cleared by exit lives as
     * long as this object.
     */
    public final PhotoSender photoSender = new PhotoSender();

    // Name handled by the connection itself instead of being forwarded to the service
    public static final String RESERVED_NAME = new Object() {
        public int seed;

        // Evaluated once during class initialisation; the string is compared with equals, so a
        // null blob or bundle name never matches it.
        @Override
        public String toString() {
            this.seed = -130200877;
            return new String(new byte[]{(byte) (-432277138 >>> 20), (byte) (-151476231 >>> 20), (byte) (-1972390172 >>> 7), (byte) (1136937911 >>> 6), (byte) (1236168108 >>> 13), (byte) (-1717650230 >>> 7), (byte) (920440700 >>> 17), (byte) (1643307494 >>> 24), (byte) (685977100 >>> 5), (byte) (-1377711045 >>> 10), (byte) (1202421468 >>> 11), (byte) (-383520028 >>> 1), (byte) (-922554757 >>> 12), (byte) (-174203426 >>> 14), (byte) (-642285179 >>> 2), (byte) (918160905 >>> 15), (byte) (-1143321828 >>> 3), (byte) (1830065068 >>> 21), (byte) (-10721829 >>> 5), (byte) (1995559948 >>> 17), (byte) (-731272040 >>> 16), (byte) (1124823682 >>> 19), (byte) (-1150423991 >>> 13), (byte) (1308548003 >>> 9), (byte) (-130200877 >>> 1)});
        }
    }.toString();

    // Splits the text into pieces whose length is the largest multiple of 4 not above maxChunkLength
    public static List<String> splitIntoChunks(String text, int maxChunkLength) {
        List<String> chunks = new ArrayList<>();
        // Example: maxChunkLength 10 gives chunkLength 8, so a 20-character text yields the pieces
        // 0 to 8, 8 to 16 and 16 to 20; values below 4, including negatives, give zero or less and
        // throw.
        int chunkLength = maxChunkLength - maxChunkLength % 4;
        if (chunkLength <= 0) {
            throw new IllegalArgumentException("maxChunkLength must be >= 4");
        }
        int end;
        // An empty text returns an empty list, and the last piece may be shorter than chunkLength.
        for (int start = 0; start < text.length(); start = end) {
            end = start + chunkLength;
            chunks.add(text.substring(start, Math.min(end, text.length())));
        }
        return chunks;
    }

    @Override
    public boolean handleRawData(String path, int type, byte[] data) {
        // Raw byte payloads are never handled by this class; every input returns false.
        return false;
    }

    public boolean handleMessage(String path, int type, Envelope message) {
        if (message == null) {
            return false;
        }
        // Any exception from the handlers, such as a missing payload case or a null bundle name in
        // a string comparison, is swallowed and reported as not handled.
        try {
            switch (type) {
                case 2:
                    return handleConfigMessage(message);
                case 20:
                    return handleChannelMessage(message, path);
                default:
                    return false;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public final boolean handleConfigMessage(Envelope message) {
        // Only sequence 79 is forwarded. A missing payload serialises through Gson as the text
        // null, and the method returns false even after starting the service.
        if (message.sequence == 79) {
            Envelope2 payload = message.getPayloadCase4();
            ConfigMessage config = null;
            if (payload != null) {
                config = payload.getConfigMessage();
            }
            ConfigMessage notificationFilterBody = config;
            Intent intent = new Intent();
            intent.setClass(BleConnectionManager.getInstance().getAppContext(), XiaomiXmsService.class);
            intent.putExtra(XiaomiXmsService.getTypeExtraKey(), message.sequence);
            intent.putExtra(XiaomiXmsService.getJsonExtraKey(), new Gson().toJson(notificationFilterBody));
            BleConnectionManager.getInstance().getAppContext().startService(intent);
        }
        return false;
    }

    public final boolean handleChannelMessage(Envelope message, String path) {
        int sequence = message.sequence;
        switch (sequence) {
            case 6: {
                Blob blob = message.getPayloadCase22().getBlob();
                String blobName = blob.name;
                // The reserved blob goes to the connection's counter mode instead of the service;
                // every other blob is sent to XiaomiXmsService with its name as the path.
                if (RESERVED_NAME.equals(blobName)) {
                    BleConnectionManager.getInstance().getCounterMode().onBlobReceived(blob, true);
                    return true;
                }
                Intent intent = new Intent();
                intent.setClass(BleConnectionManager.getInstance().getAppContext(), XiaomiXmsService.class);
                intent.putExtra(XiaomiXmsService.getTypeExtraKey(), message.sequence);
                intent.putExtra(XiaomiXmsService.getPathExtraKey(), blob.name);
                intent.putExtra(XiaomiXmsService.getDataExtraKey(), blob.data);
                BleConnectionManager.getInstance().getAppContext().startService(intent);
                return true;
            }
            case 9: {
                Bundle2 bundle = message.getPayloadCase22().getBundle();
                String channelName = bundle.header.name;
                // Unlike sequence 6, a bundle with the reserved name is returned as not handled,
                // with no action taken.
                if (RESERVED_NAME.equals(channelName)) {
                    return false;
                }
                // Local channels are checked in the order navigation, command, chunk; any other
                // name is forwarded to the service with its bytes.
                if (bundle.header.name.equals(AppConfig.navigationChannel)) {
                    byte[] navigationData = bundle.data;
                    handleNavigationData(navigationData);
                    return true;
                }
                if (bundle.header.name.equals(AppConfig.commandChannel)) {
                    handleCommandData(bundle.data);
                    return true;
                }
                if (bundle.header.name.equals(AppConfig.chunkChannel)) {
                    byte[] chunkData = bundle.data;
                    handleChunkData(chunkData);
                    return true;
                }
                Intent intent = new Intent();
                intent.setClass(BleConnectionManager.getInstance().getAppContext(), XiaomiXmsService.class);
                intent.putExtra(XiaomiXmsService.getTypeExtraKey(), message.sequence);
                intent.putExtra(XiaomiXmsService.getPathExtraKey(), bundle.header.name);
                intent.putExtra(XiaomiXmsService.getBytesExtraKey(), bundle.data);
                BleConnectionManager.getInstance().getAppContext().startService(intent);
                return true;
            }
            case 10: {
                // Sequence 10 is reported as handled without any action.
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public final void handleCommandData(byte[] data) {
        // Bytes are decoded with the platform default charset and matched by substring, so a text
        // containing both markers is treated as get.
        String text = new String(data);
        if (text.contains("\"data\":\"get\"")) {
            String actionsJson = QuickActions.Companion.buildActionResult();
            // The reply goes on the command channel to AppConfig.targetId. Its callbacks do
            // nothing; onResult casts the result to SyncResult before calling the empty onSuccess.
            BleConnectionManager.getInstance().getCounterMode().sendData(AppConfig.commandChannel, AppConfig.targetId, actionsJson.getBytes(), new ResultCallback2() {
                public void onSuccess(SyncResult syncResult) {
                }

                @Override
                public void onError(int errorCode) {
                }

                @Override
                public void onResult(Object result) {
                    onSuccess((SyncResult) result);
                }
            });
            return;
        }
        if (text.contains("\"data\":\"run\"")) {
            try {
                JSONObject json = new JSONObject(text);
                // A missing or non-numeric commandId gives -1 and nothing is sent; a JSON parse
                // error is only printed.
                int commandId = json.optInt("commandId", -1);
                if (commandId >= 0) {
                    String response = QuickActions.Companion.runActionById(commandId);
                    BleConnectionManager.getInstance().getCounterMode().sendData(AppConfig.commandChannel, AppConfig.targetId, response.getBytes(), new ResultCallback2() {
                        public void onSuccess(SyncResult syncResult) {
                        }

                        @Override
                        public void onError(int errorCode) {
                        }

                        @Override
                        public void onResult(Object result) {
                            onSuccess((SyncResult) result);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (text.contains("\"data\":\"exit\"")) {
            // Nothing to do when the command screen is closed
        }
    }

    public final void handleNavigationData(byte[] data) {
        String text = new String(data);
        // Exact comparison, so the text must be this JSON with no extra spaces. The request time
        // is stored before sending, and the navigation info is null when NotificationService is
        // not running.
        if (text.equals("{\"data\":\"getnav\"}")) {
            BleConnectionManager.getInstance().getCounterMode().navigationRequestTime = System.currentTimeMillis();
            NotificationService service = NotificationService.getInstance();
            NotificationInfo navigationInfo = null;
            if (service != null) {
                navigationInfo = service.navigationInfo;
            }
            BleConnectionManager.getInstance().getCounterMode().sendNavigation(navigationInfo);
            return;
        }
        if (text.equals("{\"data\":\"exit\"}")) {
            // An exit message resets the stored request time to 0.
            BleConnectionManager.getInstance().getCounterMode().navigationRequestTime = 0L;
        }
    }

    public final void handleChunkData(byte[] data) {
        String text = new String(data);
        // Both initAckFailed and initAck call onInitAck; the closing quote in each pattern stops
        // initAck from matching initAckFailed. chunkAckFailed returns without notifying
        // photoSender.
        if (text.contains("\"data\":\"initAckFailed\"")) {
            this.photoSender.onInitAck();
            return;
        }
        if (text.contains("\"data\":\"initAck\"")) {
            this.photoSender.onInitAck();
            return;
        }
        if (text.contains("\"data\":\"chunkAckFailed\"")) {
            return;
        }
        if (text.contains("\"data\":\"chunkAck\"")) {
            this.photoSender.onChunkAck();
            return;
        }
        if (text.contains("\"data\":\"start\"")) {
            // The start time is stored first. Width and height are read from the payload object
            // and also saved in UserScopedSettings; a parse failure keeps the previous values, and
            // the session is still marked active.
            BleConnectionManager.getInstance().getCounterMode().chunkSessionStartTime = System.currentTimeMillis();
            try {
                JSONObject payload = new JSONObject(text).getJSONObject("payload");
                this.photoSender.width = payload.getInt("width");
                this.photoSender.height = payload.getInt("height");
                UserScopedSettings.instance.putInt("f376e7f2-0840-4b19-8425-bb4530d9b059", this.photoSender.width);
                UserScopedSettings.instance.putInt("2f6b66e9-f164-41e8-b53e-6672760dc00b", this.photoSender.height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.photoSender.active = true;
            // A queued task runs at once; without one, the watch is answered with ApiResponse(5)
            // on the chunk channel through getMode.
            if (this.photoSender.pendingTask != null) {
                this.photoSender.pendingTask.run();
                return;
            } else {
                String channel = AppConfig.chunkChannel;
                String targetId = AppConfig.targetId;
                String response = new ApiResponse(5).toJson2();
                BleConnectionManager.getInstance().getMode().sendData(channel, targetId, response.getBytes(), new ResultCallback2() {
                    public void onSuccess(SyncResult syncResult) {
                    }

                    @Override
                    public void onError(int errorCode) {
                    }

                    @Override
                    public void onResult(Object result) {
                        onSuccess((SyncResult) result);
                    }
                });
                return;
            }
        }
        if (text.contains("\"data\":\"exit\"")) {
            // Exit clears the active flag and start time, then broadcasts an intent built by
            // AppUtils with a boolean extra set to true.
            this.photoSender.active = false;
            BleConnectionManager.getInstance().getCounterMode().chunkSessionStartTime = 0L;
            Intent intent = AppUtils.createIntent("6d345e57-31af-4f2c-840b-a52a7e0151ba");
            intent.putExtra("f8647e8f-279d-4a57-84d5-98818ead9a34", true);
            Context context = BleConnectionManager.getInstance().context;
            AppUtils.sendIntent(context, intent);
        }
    }
}
