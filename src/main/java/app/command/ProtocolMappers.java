/*
 * Static converters between device-side types (DeviceMessage, DeviceEvent, Metrics3,
 * ProtocolRequest) and protocol message objects. Builders such as toNotice, mediaConfig and
 * toMotionSample copy fields across and route enum-like ints through small switch tables.
 * toDeviceMessage goes the other way, using partner tables that do not fully invert the outgoing
 * ones. Each table maps an unknown input to a fallback value instead of failing, and no method
 * keeps state.
 */
package app.command;

import android.text.TextUtils;

import app.brasator.CommandRequest;
import app.brasator.ConnectionInfo;
import app.brasator.DeviceEvent;
import app.brasator.DeviceMessage;
import app.messages.TimedRecord;
import app.proto.Attributes;
import app.proto.EnumMessage;
import app.proto.MediaConfig;
import app.proto.Metrics3;
import app.proto.MixedFieldsMessage;
import app.proto.MotionSample;
import app.proto.Notice;
import app.proto.ProtocolRequest;
import app.proto.Selection;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ProtocolMappers {
    /**
     * mode goes through toProtoValue, so 6 becomes 5, while weight is copied unchanged.
     */
    public static EnumMessage enumMessage(int value, int weight) {
        EnumMessage resume = new EnumMessage();
        resume.mode = ProtocolMappers.toProtoValue(value);
        resume.weight = weight;
        return resume;
    }

    /**
     * Passes 1 to 10 and 810 through unchanged and turns anything else, including 15, into 0.
     * fromDeviceLevel uses the same table but keeps 15 as well.
     */
    public static int toLevel(int level) {
        switch (level) {
            case 810: {
                return 810;
            }
            case 9: {
                return 9;
            }
            case 8: {
                return 8;
            }
            case 7: {
                return 7;
            }
            case 6: {
                return 6;
            }
            case 5: {
                return 5;
            }
            case 4: {
                return 4;
            }
            case 3: {
                return 3;
            }
            case 2: {
                return 2;
            }
            case 10: {
                return 10;
            }
            case 1: {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Shifts modes 1 to 3 down by one and sends anything else to 3. toOrderCode shifts back up: 2
     * becomes 1 here and then 2 again, while an unknown mode ends as 3 and then 4.
     */
    public static int toNoticeMode(int mode) {
        switch (mode) {
            case 1: {
                return 0;
            }
            case 3: {
                return 2;
            }
            case 2: {
                return 1;
            }
        }
        return 3;
    }

    /**
     * bitrate is taken from the notice's version field, which toNotice always sets to 3. codec 5
     * and mode 3 come out as 3 and 2 through toProtoValue and toMode.
     */
    public static MediaConfig mediaConfig(int codec, Notice notice, int mode) {
        MediaConfig configuration = new MediaConfig();
        configuration.codec = ProtocolMappers.toProtoValue(codec);
        configuration.bitrate = notice.version;
        configuration.mode = ProtocolMappers.toMode(mode);
        return configuration;
    }

    public static Notice toNotice(DeviceMessage notice) {
        Attributes attributes = new Attributes();
        attributes.code = notice.code;
        Notice result = new Notice();
        result.id = notice.id;
        result.attributes = attributes;
        result.level = ProtocolMappers.toLevel(notice.level);
        result.mode = ProtocolMappers.toNoticeMode(notice.mode);
        result.tag = notice.tag;
        // The version is fixed at 3, whatever the source message carries.
        result.version = 3;
        // A single selection is wrapped in a one-element array. Without one, selections keeps
        // Notice's own default.
        if (notice.selection != null) {
            Selection selection = new Selection();
            selection.type = notice.selection.getType();
            selection.index = notice.selection.getIndex();
            result.selections = new Selection[]{selection};
        }
        return result;
    }

    /**
     * Table: 0→0, 2→1, 3→2, 4→4, 5→3, 6→5, 10→8. Any other value, including 1, becomes 10.
     */
    public static int toProtoValue(int value) {
        switch (value) {
            case 6: {
                return 5;
            }
            case 5: {
                return 3;
            }
            case 4: {
                return 4;
            }
            case 3: {
                return 2;
            }
            case 2: {
                return 1;
            }
            case 10: {
                return 8;
            }
            case 0: {
                return 0;
            }
        }
        return 10;
    }

    public static MixedFieldsMessage toMixedFields(DeviceEvent event) {
        MixedFieldsMessage result = new MixedFieldsMessage();
        result.firstInt = event.firstValue;
        result.secondInt = event.secondValue;
        result.thirdInt = (int)event.timeMillis / 1000;
        result.fourthInt = event.fourthValue;
        result.fifthInt = event.fifthValue;
        result.sixthInt = event.sixthValue;
        result.seventhInt = event.seventhValue;
        result.eighthInt = event.eighthValue;
        result.ninthInt = event.ninthValue;
        result.eleventhInt = event.eleventhValue;
        result.tenthInt = event.tenthValue;
        result.twelfthInt = event.twelfthValue;
        result.thirteenthInt = event.thirteenthValue;
        return result;
    }

    /**
     * kind goes through toMode, and count takes the record's timestamp narrowed to int. offset is
     * filled only when countW equals TimedRecord.totalCount and otherwise keeps MotionSample's
     * default.
     */
    public static MotionSample toMotionSample(DeviceEvent info) {
        MotionSample time = new MotionSample();
        time.kind = ProtocolMappers.toMode(info.kind);
        time.count = (int)info.record.timestamp;
        time.ratio = info.record.weightX;
        time.scale = info.record.weightV;
        if (info.record.countW == TimedRecord.totalCount) {
            time.offset = info.record.weightB;
        }
        time.pitch = info.record.ratioY;
        time.roll = info.record.ratioQ;
        time.yaw = info.record.ratioU;
        time.heading = info.record.ratioC;
        return time;
    }

    /**
     * 1→0, 2→1, 3→2, and any other mode becomes 10.
     */
    public static int toMode(int mode) {
        switch (mode) {
            case 3: {
                return 2;
            }
            case 2: {
                return 1;
            }
            case 1: {
                return 0;
            }
        }
        return 10;
    }

    /**
     * With a zone id in title, the result counts quarter hours of raw offset plus DST savings. For
     * example, +1:00 with one hour of DST gives 120/15 = 8, and an unknown id resolves to GMT,
     * giving 0. The savings are added whether or not DST is in effect now. Without a title the
     * result is level + code, and null attributes give 0.
     */
    public static int toUtcOffset(Attributes info) {
        if (info != null) {
            int offset;
            if (!TextUtils.isEmpty(info.title)) {
                TimeZone timeZone = TimeZone.getTimeZone(info.title);
                // Offset in quarter-hour units
                offset = (int)TimeUnit.MILLISECONDS.toMinutes(timeZone.getDSTSavings() + timeZone.getRawOffset()) / 15;
            } else {
                offset = info.level + info.code;
            }
            return offset;
        }
        return 0;
    }

    public static int fromDeviceLevel(int level) {
        switch (level) {
            case 810: {
                return 810;
            }
            case 15: {
                return 15;
            }
            case 9: {
                return 9;
            }
            case 8: {
                return 8;
            }
            case 7: {
                return 7;
            }
            case 6: {
                return 6;
            }
            case 5: {
                return 5;
            }
            case 4: {
                return 4;
            }
            case 3: {
                return 3;
            }
            case 2: {
                return 2;
            }
            case 10: {
                return 10;
            }
            case 1: {
                return 1;
            }
        }
        return 0;
    }

    /**
     * The constructor takes beta, gamma and alpha in that order, plus two zeros. The remaining
     * metrics are copied one by one afterwards.
     */
    public static ConnectionInfo toConnectionInfo(Metrics3 metrics) {
        ConnectionInfo info = new ConnectionInfo(metrics.beta, metrics.gamma, metrics.alpha, 0, 0);
        info.delta = metrics.delta;
        info.option = metrics.option;
        info.eta = metrics.eta;
        info.theta = metrics.theta;
        info.iota = metrics.iota;
        info.kappa = metrics.kappa;
        info.lambda = metrics.lambda;
        info.epsilon = metrics.epsilon;
        info.zeta = metrics.zeta;
        info.nu = metrics.nu;
        info.ratio = metrics.ratio;
        info.mu = metrics.mu;
        return info;
    }

    /**
     * Codes 0 to 3 each move up by one, and anything else gives 0.
     */
    public static int toOrderCode(int code) {
        switch (code) {
            case 3: {
                return 4;
            }
            case 2: {
                return 3;
            }
            case 1: {
                return 2;
            }
            case 0: {
                return 1;
            }
        }
        return 0;
    }

    /**
     * level goes through fromDeviceLevel, so 15 survives here although toLevel drops it. mode goes
     * through toOrderCode, utc is computed from the attributes, and the tag bytes become the
     * payload.
     */
    public static DeviceMessage toDeviceMessage(Notice notice) {
        int level = ProtocolMappers.fromDeviceLevel(notice.level);
        int utc = ProtocolMappers.toUtcOffset(notice.attributes);
        int code = ProtocolMappers.toOrderCode(notice.mode);
        byte[] payload = notice.tag;
        return new DeviceMessage.DeviceMessageBuilder().setId(notice.id).setUtc(utc).setLevel(level).setMode(code).setPayload(payload).setVersion(notice.version).build();
    }

    /**
     * Copies the request id and data straight into a CommandRequest.
     */
    public static CommandRequest toCommandRequest(ProtocolRequest data) {
        return new CommandRequest(data.id, data.data);
    }
}
