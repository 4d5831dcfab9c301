package app.decode2;

import app.brasator.ClockSource;
import app.decode.BaseDescriptorTable;
import app.decode.BitFieldDecoder;
import app.decode.FlagRecordDecoder;
import app.model4.ActivitySummary;
import app.model4.EncryptedPayload;
import app.model4.RecordSample;
import app.model4.Request;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Base of the sport detail record parsers. A record is read as an optional header (getHeaderSpecs,
 * then the level-dependent getExtraSpecs) followed by one sample row after another; which fields a
 * row holds is set by the payload's flag map, a nibble per field group for descriptor tables or a
 * bit per field for spec tables. The rows of a record form one ActivitySummary whose samples are
 * RecordSamples one step apart.
 */
public abstract class BaseRecordParser extends BaseDescriptorTable {

    /**
     * Decodes the record into its summaries (ActivitySummary).
     */
    public abstract List decode(EncryptedPayload payload);

    /** Level-dependent header fields read after getHeaderSpecs; none by default. */
    public FieldSpec[] getExtraSpecs() {
        return null;
    }

    /** Fields read once at the start of the record; none by default. */
    public FieldSpec[] getHeaderSpecs() {
        return null;
    }

    /** The key the decoded summaries are stored under in the request's attributes. */
    public int getRecordType() {
        return 0;
    }

    /** Whether container entries of this record carry the header before their rows. */
    public boolean hasHeader() {
        return false;
    }

    public int getVersion() {
        return 0;
    }

    /**
     * The record's summaries go into the request's attributes under getRecordType().
     */
    @Override
    public Request parse(EncryptedPayload payload) {
        if (payload.getNonce() == null) {
            return null;
        }
        Map attributes = new HashMap();
        attributes.put(getRecordType(), decode(payload));
        return new Request.RequestBuilder().setAttributes(attributes).build();
    }

    /**
     * Number of segments a segmented payload holds: the slots its parameters carry.
     */
    public int countSegments(ClockSource parameters) {
        return parameters.count();
    }

    /**
     * Start of the record in seconds, to which sample and segment offsets are added.
     */
    public int getBaseOffset(ClockSource parameters) {
        return parameters.getTimestamp();
    }

    /** Seconds between two samples: the step of the parameters, at least one. */
    public final int stepOf(ClockSource parameters) {
        return Math.max(1, parameters.getStepSize());
    }

    /**
     * Reads the header specs and then the extra specs that the record's level includes. Both have
     * no flag bits: a field within the level is always present.
     */
    public final Map<Integer, CellValue> readHeader(ClockSource parameters, ByteBuffer buffer) {
        Map<Integer, CellValue> header = new LinkedHashMap<>();
        FieldSpec[] headerSpecs = getHeaderSpecs();
        if (headerSpecs != null) {
            header.putAll(FlagRecordDecoder.INSTANCE.decodeRow(headerSpecs, parameters, new HashMap(), buffer));
        }
        FieldSpec[] extraSpecs = getExtraSpecs();
        if (extraSpecs != null) {
            header.putAll(FlagRecordDecoder.INSTANCE.decodeRow(extraSpecs, parameters, new HashMap(), buffer));
        }
        return header;
    }

    /**
     * One sample per decoded row, the first at start and each next one a step later.
     */
    public final List<RecordSample> toSamples(List rows, long start, int step) {
        List<RecordSample> samples = new LinkedList<>();
        long time = start;
        for (Object row : rows) {
            RecordSample sample = new RecordSample(time);
            for (Object value : ((Map) row).values()) {
                CellValue cell = (CellValue) value;
                if (cell != null && cell.isPresent()) {
                    sample.put(cell.getCode(), cell.getValue());
                }
            }
            samples.add(sample);
            time += step;
        }
        return samples;
    }

    /**
     * Reads the samples of one segment, one row for each second of its length (the summary's
     * second value).
     */
    public void readSegment(ActivitySummary activity, ByteBuffer buffer, FieldDescriptor[] descriptors, Map flags) {
        long count = activity.getEndTime();
        List rows = BitFieldDecoder.INSTANCE.sumActiveLength(descriptors, flags) > 0
                ? BitFieldDecoder.INSTANCE.decodeList(flags, descriptors, buffer, count)
                : new LinkedList();
        activity.setSamples(toSamples(rows, activity.getStartTime(), 1));
    }

    /**
     * Same as readSegment for a spec table, whose fields are switched on by flag bits.
     */
    public void readSegmentWithSpecs(ActivitySummary activity, ByteBuffer buffer, ClockSource parameters, FieldSpec[] specs, Map flags) {
        long count = activity.getEndTime();
        List rows = FlagRecordDecoder.INSTANCE.sumLengths(specs, parameters.getCurrentValue()) > 0
                ? FlagRecordDecoder.INSTANCE.decodeRows(specs, parameters, flags, buffer, count)
                : new LinkedList();
        activity.setSamples(toSamples(rows, activity.getStartTime(), 1));
    }

    /**
     * The whole record as one summary: the header, then rows until the data ends.
     */
    public List decodeDescriptors(EncryptedPayload payload, FieldDescriptor[] descriptors) {
        List<ActivitySummary> summaries = new LinkedList<>();
        if (payload.getNonce() == null) {
            return summaries;
        }
        ClockSource parameters = payload.getParameters();
        Map flags = BitFieldDecoder.INSTANCE.parseFlags(parameters, descriptors, payload.getNonce());
        ByteBuffer buffer = ByteBuffer.wrap(payload.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);
        readHeader(parameters, buffer);
        summaries.add(readRows(parameters, buffer, descriptors, flags, Long.MAX_VALUE));
        return summaries;
    }

    /**
     * The whole record of a spec table as one summary.
     */
    public List decodeSpecs(EncryptedPayload payload, FieldSpec[] specs) {
        List<ActivitySummary> summaries = new LinkedList<>();
        if (payload.getNonce() == null) {
            return summaries;
        }
        ClockSource parameters = payload.getParameters();
        Map flags = FlagRecordDecoder.INSTANCE.readBitFlags(specs, parameters, payload.getNonce());
        ByteBuffer buffer = ByteBuffer.wrap(payload.getCiphertext()).order(ByteOrder.LITTLE_ENDIAN);
        readHeader(parameters, buffer);
        summaries.add(readSpecRows(parameters, buffer, specs, flags, Long.MAX_VALUE));
        return summaries;
    }

    /**
     * A container entry (ValueParser): its flags are the entry's own bytes, its rows (as many as the
     * entry's length, held in the parameters' code) follow in the container's buffer.
     */
    public List parseRecords(ClockSource parameters, byte[] flagBytes, ByteBuffer buffer, FieldDescriptor[] descriptors, Boolean withHeader) {
        List<ActivitySummary> summaries = new LinkedList<>();
        Map flags = BitFieldDecoder.INSTANCE.parseFlags(parameters, descriptors, flagBytes);
        if (Boolean.TRUE.equals(withHeader) || hasHeader()) {
            readHeader(parameters, buffer);
        }
        summaries.add(readRows(parameters, buffer, descriptors, flags, parameters.getCode()));
        return summaries;
    }

    /**
     * A container entry read through a spec table.
     */
    public List parseSpecRecords(ClockSource parameters, byte[] flagBytes, ByteBuffer buffer, FieldSpec[] specs, boolean withHeader) {
        List<ActivitySummary> summaries = new LinkedList<>();
        Map flags = FlagRecordDecoder.INSTANCE.readBitFlags(specs, parameters, flagBytes);
        if (withHeader || hasHeader()) {
            readHeader(parameters, buffer);
        }
        summaries.add(readSpecRows(parameters, buffer, specs, flags, parameters.getCode()));
        return summaries;
    }

    private ActivitySummary readRows(ClockSource parameters, ByteBuffer buffer, FieldDescriptor[] descriptors, Map flags, long maxRows) {
        int step = stepOf(parameters);
        // A row that takes no bytes would never end the loop: no row is read then.
        List rows = BitFieldDecoder.INSTANCE.sumActiveLength(descriptors, flags) > 0
                ? BitFieldDecoder.INSTANCE.decodeList(flags, descriptors, buffer, maxRows)
                : new LinkedList();
        ActivitySummary summary = new ActivitySummary(getBaseOffset(parameters), (long) rows.size() * step);
        summary.setSamples(toSamples(rows, getBaseOffset(parameters), step));
        return summary;
    }

    private ActivitySummary readSpecRows(ClockSource parameters, ByteBuffer buffer, FieldSpec[] specs, Map flags, long maxRows) {
        int step = stepOf(parameters);
        List rows = FlagRecordDecoder.INSTANCE.sumLengths(specs, parameters.getCurrentValue()) > 0
                ? FlagRecordDecoder.INSTANCE.decodeRows(specs, parameters, flags, buffer, maxRows)
                : new LinkedList();
        ActivitySummary summary = new ActivitySummary(getBaseOffset(parameters), (long) rows.size() * step);
        summary.setSamples(toSamples(rows, getBaseOffset(parameters), step));
        return summary;
    }
}
