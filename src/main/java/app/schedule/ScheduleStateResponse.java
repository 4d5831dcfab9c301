package app.schedule;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;
import app.protocol.PacketReadException;
import app.records.RawSync;
import device.command2.FeatureCommand;

/**
 * The band's answer to one step of the records walk (category 7, subtype 11): the index it is
 * at, as value, and its records, each decoded by FeatureCommand and handed on as a
 * RawSync.RawRecord that SleepSaver stores. Bits 2, 4, 8 and 64 of the first bitmap are steps,
 * calories, distance and heart rate, bit 1 of the second bitmap the SpO2 value; the other values
 * are kept as entries by their bit.
 */
public class ScheduleStateResponse extends FeatureCommand {

    public short value;
    public List<RawSync.RawRecord> records;

    public ScheduleStateResponse(Packet context) {
        super(context);
    }

    @Override
    public void reset() throws PacketReadException {
        super.reset();
        value = version;
        records = new ArrayList<>();
        for (FeatureInfo info : featureEntries) {
            RawSync.RawRecord record = new RawSync.RawRecord();
            record.timeSeconds = info.timestamp;
            record.payload = info.data;
            // A record whose bitmap could not be decoded keeps its payload and no values.
            if (info.features != null) {
                record.steps = info.feature2Value;
                record.calories = info.feature4Value;
                record.distance = info.feature8Value;
                record.heartRate = info.feature64Value;
                record.spo2 = info.feature1Value;
                for (FeatureInfo.FeatureValue extra : info.extraFeatures) {
                    RawSync.RawRecord.RawEntry entry = new RawSync.RawRecord.RawEntry();
                    entry.tag = extra.featureId & 0xff;
                    entry.value = new byte[]{(byte) (extra.value >> 8), (byte) extra.value};
                    record.entries.add(entry);
                }
            }
            records.add(record);
        }
    }
}
