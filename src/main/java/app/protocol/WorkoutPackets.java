package app.protocol;

import com.mc.xiaomi1.bluetooth.BleConnectionManager;

/**
 * The workout messages of the band (service 23) from a WorkoutStatus: the status message
 * (command 1: version, sport type, status, start time, flag) and the fields of the live data
 * message (command 11), each as tag, varint length and value in hex text. Fields that are not
 * set are left out.
 */
public class WorkoutPackets {
    public static final int SERVICE_WORKOUT = 23;
    public static final int COMMAND_STATUS = 1;

    public static FrameCodec2 build(WorkoutStatus status) {
        StringBuffer body = new StringBuffer();
        append(body, 1, status.version, 1);
        append(body, 2, status.sportType, 1);
        append(body, 3, status.status, 1);
        append(body, 4, status.startTime, 4);
        append(body, 5, status.flag, 1);
        StringBuffer message = new StringBuffer();
        message.append(HexCodec.byteToHex(129));
        message.append(HexCodec.intToHex(body.length() / 2));
        message.append(body);
        FrameCodec2 packet = new FrameCodec2(BleConnectionManager.getInstance().getTimedMode().getConnection());
        packet.setCategory(SERVICE_WORKOUT);
        packet.setSubtype(COMMAND_STATUS);
        packet.setBodyInt(message.length() / 2);
        packet.setPayload(HexCodec.hexToBytes(message.toString()));
        return packet;
    }

    // One field: tag, varint length and the value in the given number of bytes, big-endian.
    public static void append(StringBuffer out, int tag, Number value, int bytes) {
        if (value == null) {
            return;
        }
        long v = value.longValue();
        StringBuilder hex = new StringBuilder();
        for (int i = bytes - 1; i >= 0; i--) {
            hex.append(HexCodec.byteToHex((int) ((v >> (8 * i)) & 0xff)));
        }
        out.append(HexCodec.byteToHex(tag));
        out.append(HexCodec.intToHex(bytes));
        out.append(hex);
    }

    public static void appendStatus(StringBuffer out, WorkoutStatus status) {
        append(out, 1, status.status, 1);
        append(out, 2, status.dataFlag, 1);
    }

    public static void appendType(StringBuffer out, WorkoutStatus status) {
        append(out, 3, status.sportType, 1);
    }

    public static void appendTime(StringBuffer out, WorkoutStatus status) {
        append(out, 4, status.timestamp == null ? null : status.timestamp / 1000L, 4);
    }

    public static void appendDuration(StringBuffer out, WorkoutStatus status) {
        append(out, 5, status.duration, 4);
    }

    public static void appendDistance(StringBuffer out, WorkoutStatus status) {
        append(out, 6, status.distance, 4);
        append(out, 7, status.steps, 4);
        append(out, 8, status.calories, 4);
    }

    public static void appendSpeed(StringBuffer out, WorkoutStatus status) {
        append(out, 9, status.pace, 2);
        append(out, 10, status.speed, 4);
        append(out, 11, status.avgSpeed, 4);
    }

    public static void appendExtended(StringBuffer out, WorkoutStatus status) {
        append(out, 12, status.altitude, 2);
        append(out, 13, status.cadence, 2);
        append(out, 14, status.stepRate, 2);
        append(out, 15, status.strideLength, 2);
        append(out, 16, status.swolf, 2);
        append(out, 17, status.laps, 2);
        append(out, 18, status.strokes, 2);
        append(out, 19, status.ascent, 2);
        append(out, 20, status.descent, 2);
        append(out, 21, status.power, 2);
        append(out, 22, status.temperature, 2);
    }

    public static void appendHeartRate(StringBuffer out, WorkoutStatus status) {
        append(out, 23, status.heartRate, 1);
    }
}
