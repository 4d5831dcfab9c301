/*
 * Turns one payload into a Request of ColorStyle frames. parse picks a descriptor layout by
 * protocol version, has BitFieldDecoder split the payload into rows keyed by field id, and
 * buildRecords makes one frame per row. Frames are spaced 60 seconds apart, starting at the
 * payload timestamp rounded down to a whole minute. Each row is walked through fieldGroups, and
 * applyValue maps every present cell to a setter by its own field id, with one id gated on the
 * version.
 */
package app.decoder;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.decode.BaseDescriptorTable;
import app.decode.BitFieldDecoder;
import app.model4.ColorStyle;
import app.model4.EncryptedPayload;
import app.model4.Request;

/**
 * Decodes bit-packed per-minute frames into {@link ColorStyle} records.
 */
public final class PacketDecoder extends BaseDescriptorTable {
    /**
     * Simple class name, computed once per instance.
     */
    public final String className = PacketDecoder.class.getSimpleName();

    /** Column groups: a main column id with up to two sub-column ids. */
    public final FieldGroup[] fieldGroups = new FieldGroup[]{
            new FieldGroup(0, 1, 2),
            new FieldGroup(3, 4, null, 4, null),
            new FieldGroup(5, 6, null, 4, null),
            new FieldGroup(7, null, null, 6, null),
            new FieldGroup(8, null, null, 6, null),
            new FieldGroup(9, null, null, 6, null),
            new FieldGroup(10, 12, 13),
            new FieldGroup(11, 12, 13),
            new FieldGroup(14, null, null, 6, null),
            new FieldGroup(15, null, null, 6, null),
            new FieldGroup(16, null, null, 6, null),
            new FieldGroup(17, null, null, 6, null),
            new FieldGroup(18, null, null, 6, null)
    };

    /** Descriptor layout for protocol version 1. */
    public final FieldDescriptor[] primaryDescriptors = new FieldDescriptor[]{
            new FieldDescriptor(fieldGroups[0], 2,
                    new ValueSpec(0x0F, 1),
                    new ValueSpec(0x0E, 1),
                    new ValueSpec(0x00, 14), 1, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[1], 1, new ValueSpec(0x4, 4),
                    new ValueSpec(0x00, 4), null, 1, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[2], 1, new ValueSpec(0x5, 3),
                    new ValueSpec(0x00, 5), null, 1, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[3], 2, new ValueSpec(0x2), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[4], 1, new ValueSpec(0x1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[5], 1, new ValueSpec(0x1), null, null, 1, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[6], 2,
                    new ValueSpec(0xD, 3),
                    new ValueSpec(0xB, 2),
                    new ValueSpec(0x00, 11), 1, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[10], 1, new ValueSpec(0x1), null, null, 1,
                    new DefaultSpec(16, 1, 1), false, null, 384, null)
    };

    /** Descriptor layout for every other protocol version. */
    public final FieldDescriptor[] secondaryDescriptors = new FieldDescriptor[]{
            new FieldDescriptor(fieldGroups[0], 2, null,
                    new ValueSpec(0x0E, 1),
                    new ValueSpec(0x00, 14), 2, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[1], 1, new ValueSpec(0x6, 2),
                    new ValueSpec(0x00, 6), null, 2, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[2], 1, new ValueSpec(0x5, 3),
                    new ValueSpec(0x00, 5), null, 2, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[3], 2, new ValueSpec(0x2), null, null, 2, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[4], 1, new ValueSpec(0x1), null, null, 2, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[5], 1, new ValueSpec(0x1), null, null, 2, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[7], 2,
                    new ValueSpec(0xA, 6),
                    new ValueSpec(0x08, 2),
                    new ValueSpec(0x00, 8), 2, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[8], 1, new ValueSpec(0x1), null, null, 3, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[9], 1, new ValueSpec(0x1), null, null, 3, null, false, null, 448, null),
            new FieldDescriptor(null, 1, new ValueSpec(0x1), null, null, 2,
                    new DefaultSpec(16, 1, 1), false, null, 384, null),
            new FieldDescriptor(fieldGroups[11], 2, new ValueSpec(0x2), null, null, 4, null, false, null, 448, null),
            new FieldDescriptor(fieldGroups[12], 2, new ValueSpec(0x2), null, null, 4, null, false, null, 448, null)
    };


    /**
     * Returns null when the payload has no nonce. Otherwise the version picks the descriptor
     * layout used to decode, and is passed on so applyValue can filter fields by version.
     */
    @Override
    public Request parse(EncryptedPayload payload) {
        if (payload.getNonce() == null) return null;

        int version = payload.getParameters().getVersion();
        // Rows come back as a list with one map per row, keyed by field id. buildRecords assigns
        // times strictly in list order.
        List<Map<Integer, CellValue>> rows = BitFieldDecoder.INSTANCE.decodeFromPayload(payload, selectDescriptors(version), 1440L);

        return new Request.RequestBuilder()
                .setInterceptors(buildRecords(version, rows, payload.getParameters().getTimestamp()))
                .build();
    }

    /**
     * Only version 1 gets the primary layout; 0, 2, 3 and any other value fall to the secondary
     * one.
     */
    public final FieldDescriptor[] selectDescriptors(int protocolVersion) {
        return protocolVersion == 1 ? primaryDescriptors : secondaryDescriptors;
    }

    public final List<ColorStyle> buildRecords(int protocolVersion, List<Map<Integer, CellValue>> rows, long lastTimestamp) {
        List<ColorStyle> handlers = new LinkedList<>();
        // Integer division floors the timestamp to a minute: 125 gives 120, so rows get 120, 180,
        // 240 and so on. For negatives Java division truncates toward zero, so -30 becomes 0.
        long timeOffset = (lastTimestamp / 60L) * 60L;

        for (Map<Integer, CellValue> rowValues : rows) {
            ColorStyle frame = new ColorStyle(timeOffset);

            // Every group is visited even when the row lacks its ids: missing cells come back null
            // from the map and applyValue drops them. Groups 10 and 11 share sub ids 12 and 13, so
            // those two cells are applied twice with the same value.
            for (FieldGroup group : fieldGroups) {
                applyValue(protocolVersion, rowValues.get(group.getId()), frame);

                // A null sub id means the group has no such column, so nothing is looked up for
                // it.
                if (group.getFirstSubId() != null) {
                    applyValue(protocolVersion, rowValues.get(group.getFirstSubId()), frame);
                }
                if (group.getSecondSubId() != null) {
                    applyValue(protocolVersion, rowValues.get(group.getSecondSubId()), frame);
                }
            }

            handlers.add(frame);
            // The clock advances for every row, including rows whose cells were all absent, so
            // each frame's time stays tied to its row position.
            timeOffset += 60L;
        }
        return handlers;
    }

    /**
     * Routes one decoded cell into its frame setter; absent cells are skipped.
     */
    public final void applyValue(int protocolVersion, CellValue part, ColorStyle frame) {
        // Absent or not-present cells leave the frame untouched, so its fields keep whatever
        // ColorStyle set at construction.
        if (part == null || !part.isPresent()) return;
        int value = part.getValue().intValue();
        int id = part.getFieldId();

        // The switch keys on the cell's own field id, not the group id. Ids 0 and 10, both group
        // main ids, and any other unmatched id fall to default and are ignored.
        switch (id) {
            case 1:
                // Any positive value counts as visible; 0 and negative values give false.
                frame.setVisible(value > 0);
                break;
            case 2:
                frame.setBorderWidth(value);
                break;
            case 3:
                frame.setGreen(value);
                break;
            case 4:
                frame.setBlue(value);
                break;
            case 5:
                // Field 5 is decoded under both layouts, but it is only applied from version 3 up.
                // Versions 1 and 2 drop it here.
                if (protocolVersion >= 3) frame.setRed(value);
                break;
            case 6:
                frame.setZIndex(value);
                break;
            case 7:
                frame.setAlphaChannel(value);
                break;
            case 8:
                frame.setContrast(value);
                break;
            case 9:
                frame.setHue(value);
                break;
            case 11:
                frame.setPaddingTop(value);
                break;
            case 12:
                frame.setSaturation(value);
                break;
            case 13:
                // The high bit selects the sign (set = positive), the low 7 bits hold the magnitude.
                int absoluteValue = value & 0x7F;
                // Example: 0x85 gives +5 and 0x05 gives -5; both 0x80 and 0x00 give 0.
                int sign = (value & 0x80) > 0 ? 1 : -1;
                frame.setBrightness(sign * absoluteValue);
                break;
            case 14:
                frame.setOpacity(value);
                break;
            case 15:
                frame.setBorderRadius(value);
                break;
            case 16:
                frame.setGamma(value);
                break;
            case 17:
                frame.setPaddingLeft(value);
                break;
            case 18:
                frame.setMarginTop(value);
                break;
            default:
                break;
        }
    }
}
