package app.decode2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.brasator.ClockSource;
import app.command.ByteReader;
import app.command.ListUtils;
import app.decode.BaseDescriptorTable.FieldDescriptor;
import app.decode.BaseDescriptorTable.FieldSpec;
import app.decode.BitFieldDecoder;
import app.decode.FlagRecordDecoder;
import app.model4.ActivitySummary;
import app.model4.EncryptedPayload;

/**
 * Decodes unsegmented activity payloads as a stream of records grouped by a last-in-group flag.
 */
public abstract class PacketSegmentParser extends BaseRecordParser {

    /** Simple class name of this parser */
    public final String simpleName = PacketSegmentParser.class.getSimpleName();

    /**
     * Decodes the records of an unsegmented payload; segmented payloads are
     * handled by the base parser.
     *
     * @param encryptedData The encrypted segment data
     * @param descriptors The field descriptors for parsing
     * @return List of parsed activity summaries
     */
    @Override
    public List decodeDescriptors(EncryptedPayload encryptedData, FieldDescriptor[] descriptors) {
        // A segment count above zero hands the whole payload to the base parser.
        int totalSegments = countSegments(encryptedData.getParameters());

        // Segmented payloads go to the base parser
        if (totalSegments > 0) {
            return super.decodeDescriptors(encryptedData, descriptors);
        }
        // No segments!
        Map<String, Object> flags = BitFieldDecoder.INSTANCE.parseFlags(encryptedData.getParameters(), descriptors, encryptedData.getNonce());
        List<ActivitySummary> segments = new LinkedList<>();

        // Fields in the ciphertext are read little-endian.
        ByteBuffer dataStore = ByteBuffer.wrap(encryptedData.getCiphertext())
                .order(ByteOrder.LITTLE_ENDIAN);
        ClockSource segmentParams = encryptedData.getParameters();
        int time0 = getBaseOffset(segmentParams);
        long begin = 0L;
        long length = 0L;
        ActivitySummary summary = null;
        LinkedList<ActivitySummary> all = null;
        // Continue while a full 13-byte record header remains
        while (dataStore.position() + (2 + 2 + 1 + 4 + 4) <= dataStore.capacity()) {
            ByteReader reader = ByteReader.INSTANCE;
            long duration = ByteReader.readIntDefault(reader, dataStore, false, 2, null);
            long timeOffset = ByteReader.readIntDefault(reader, dataStore, false, 2, null);
            // Read as a flag but through the same two-byte width, so the header advances eight
            // bytes per record before the record body.
            boolean lastOne = ByteReader.readByteDefault(reader, dataStore, false, 2, null) > 0;
            long minutes = ByteReader.readIntDefault(reader, dataStore, false, 2, null);
            // Calculate absolute start time
            long startTime = time0 + timeOffset;
            // Decode the record
            ActivitySummary activity = new ActivitySummary(startTime, duration);
            readSegment(activity, dataStore, descriptors, flags);
            length += duration;

            // A group starting at time zero cannot be told apart from an unstarted one, so begin
            // would move to the next record.
            if (begin == 0L)
                begin = startTime;

            if (all == null) {
                all = new LinkedList<>();
            }
            ListUtils.appendAll(all, activity.getSamples());
            // Decode the remainder record if the group ends with spare time
            long recalculateLength = minutes - length;
            if(lastOne && recalculateLength > 0) {
                // The remainder record starts right after the last record and is attached as the
                // group's parent.
                summary = new ActivitySummary(startTime + duration, recalculateLength);
                readSegment(summary, dataStore, descriptors, flags);
            }
            // Closes the group and resets all accumulators so the next record starts a fresh one.
            if(lastOne) {
                ActivitySummary segmentHeader = new ActivitySummary(begin, length);
                segmentHeader.setSamples(all);
                segmentHeader.setParent(summary);
                segments.add(segmentHeader);
                begin = 0L;
                length = 0L;
                summary = null;
                all = null;
            }
        }
        // Records after the last flagged one still form a group, but without a parent remainder.
        if(all != null && !all.isEmpty()) {
            ActivitySummary segmentHeader = new ActivitySummary(begin, length);
            segmentHeader.setSamples(all);
            segments.add(segmentHeader);
        }
        return segments;
    }


    /**
     * Decodes the records of an unsegmented payload; segmented payloads are
     * handled by the base parser.
     *
     * @param encryptedData The encrypted segment data
     * @param segments The field specs for parsing
     * @return List of parsed activity summaries
     */
    @Override
    public List decodeSpecs(EncryptedPayload encryptedData, FieldSpec[] segments) {
        // Same grouping as decodeActivities, but reads fields through FieldSpec entries and the
        // payload parameters.
        int totalSegments = countSegments(encryptedData.getParameters());

        // Segmented payloads go to the base parser
        if (totalSegments > 0) {
            return super.decodeSpecs(encryptedData, segments);
        }
        // No segments!
        Map<String, Object> flags = FlagRecordDecoder.INSTANCE.readBitFlags(segments, encryptedData.getParameters(), encryptedData.getNonce());
        List<ActivitySummary> timeline = new LinkedList<>();

        ByteBuffer dataStore = ByteBuffer.wrap(encryptedData.getCiphertext())
                .order(ByteOrder.LITTLE_ENDIAN);
        ClockSource segmentParams = encryptedData.getParameters();
        int time0 = getBaseOffset(segmentParams);
        long begin = 0L;
        long length = 0L;
        ActivitySummary summary = null;
        LinkedList<ActivitySummary> all = null;
        // Continue while a full 13-byte record header remains
        while (dataStore.position() + (2 + 2 + 1 + 4 + 4) <= dataStore.capacity()) {
            ByteReader reader = ByteReader.INSTANCE;
            long duration = ByteReader.readIntDefault(reader, dataStore, false, 2, null);
            long timeOffset = ByteReader.readIntDefault(reader, dataStore, false, 2, null);
            boolean lastOne = ByteReader.readByteDefault(reader, dataStore, false, 2, null) > 0;
            long minutes = ByteReader.readIntDefault(reader, dataStore, false, 2, null);
            // Calculate absolute start time
            long startTime = time0 + timeOffset;
            // Decode the record
            ActivitySummary activity = new ActivitySummary(startTime, duration);
            readSegmentWithSpecs(activity, dataStore, encryptedData.getParameters(), segments, flags);
            length += duration;

            if (begin == 0L)
                begin = startTime;

            if (all == null) {
                all = new LinkedList<>();
            }
            ListUtils.appendAll(all, activity.getSamples());
            // Decode the remainder record if the group ends with spare time
            long recalculateLength = minutes - length;
            if(lastOne && recalculateLength > 0) {
                summary = new ActivitySummary(startTime + duration, recalculateLength);
                readSegmentWithSpecs(summary, dataStore, encryptedData.getParameters(), segments, flags);
            }
            // Closes the group and resets all accumulators so the next record starts a fresh one.
            if(lastOne) {
                ActivitySummary segmentHeader = new ActivitySummary(begin, length);
                segmentHeader.setSamples(all);
                segmentHeader.setParent(summary);
                timeline.add(segmentHeader);
                begin = 0L;
                length = 0L;
                summary = null;
                all = null;
            }
        }
        // An unterminated trailing group is still returned, without a parent remainder.
        if(all != null && !all.isEmpty()) {
            ActivitySummary segmentHeader = new ActivitySummary(begin, length);
            segmentHeader.setSamples(all);
            timeline.add(segmentHeader);
        }
        return timeline;
    }

}
