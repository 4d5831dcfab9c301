/*
 * Decodes a profile record response into a DailySummary and returns it as the Request's transport.
 * parse requires a nonce and then decodes the whole field table in one call to
 * FlagRecordDecoder.decodeMap. A null or empty cell map makes parse return null. buildRecord
 * starts from an empty DailySummary and passes each cell, looked up by spec id, to applyField.
 * That method dispatches on the cell's kind and applies a range check to one float field.
 */
package app.decoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.decode.BaseDescriptorTable;
import app.decode.FlagRecordDecoder;
import app.model4.EncryptedPayload;
import app.model4.Request;
import app.timing.DailySummary;
import java.util.Map;

/**
 * Parser for profile record responses.
 */
public final class ProfileParser extends BaseDescriptorTable {
    
    public final String tag = ProfileParser.class.getSimpleName();
    
    /**
     * Fourteen specs with ids 0 to 13. Ids 1 and 10 differ from the rest in their fourth and
     * eighth constructor arguments, and applyField reads exactly these two as floats.
     */
    public final FieldSpec[] fields = new FieldSpec[]{
            new FieldSpec(0, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(1, 4, 1, true, null, false, null, 112, null),
            new FieldSpec(2, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(3, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(4, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(5, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(6, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(7, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(8, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(9, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(10, 4, 2, true, null, false, null, 112, null),
            new FieldSpec(11, 1, 3, false, null, false, null, 120, null),
            new FieldSpec(12, 2, 3, false, null, false, null, 120, null),
            new FieldSpec(13, 2, 4, false, null, false, null, 120, null),
    };
    
    /**
     * Parses a profile record response.
     *
     * @param encrypted Encrypted payload
     * @return A Request object
     */
    @Override
    @Nullable
    public Request parse(@NonNull EncryptedPayload encrypted) {
        // The returned clock source is not used; unlike the telemetry parser, the summary record
        // takes nothing from it.
        encrypted.getParameters();
        
        byte[] nonce = encrypted.getNonce();
        if (nonce == null) {
            return null;
        }
    
        Map<Integer, BaseDescriptorTable.CellValue> cells =
                FlagRecordDecoder.INSTANCE
                        .decodeMap(fields, encrypted);
        
        // An empty decode is treated as failure, so no Request is built for it.
        if (cells == null || cells.isEmpty()) {
            return null;
        }
        
        DailySummary record = buildRecord(cells);
    
        return new Request.RequestBuilder()
                .setTransport(record)
                .build();
    }

    /**
     * Builds a DailySummary record from decoded cells.
     *
     * @param values Map of field IDs to decoded cell values
     * @return DailySummary record
     */
    public final DailySummary buildRecord(Map<Integer, BaseDescriptorTable.CellValue> values) {
        // The record begins empty, so fields with no present cell keep DailySummary's defaults.
        DailySummary record = new DailySummary();
        for (FieldSpec spec : fields) {
            CellValue cell = values.get(spec.getId());
            applyField(cell, record);
        }
        return record;
    }

    /**
     * Applies a cell value to a DailySummary record.
     *
     * @param cell   Cell value
     * @param record DailySummary record
     */
    public final void applyField(
            @Nullable CellValue cell,
            @NonNull DailySummary record
    ) {
        if (cell == null || !cell.isPresent()) {
            return;
        }
    
        // Dispatch is on the cell's kind rather than on the spec id it was fetched by.
        switch (cell.getKind()) {
            case 0:
                record.setMaxHeartRate(cell.getNumber().intValue());
                break;
            case 1:
                record.setBodyFat(cell.getNumber().floatValue());
                break;
            case 2:
                // The number is turned into its decimal text, so a cell holding 12345 gives the
                // title "12345".
                record.setTitle(String.valueOf(cell.getNumber().longValue()));
                break;
            case 3:
                record.setSteps(cell.getNumber().intValue());
                break;
            case 4:
                record.setFloors(cell.getNumber().intValue());
                break;
            case 5:
                record.setRestingHeartRate(cell.getNumber().intValue());
                break;
            case 6:
                record.setDiastolic(cell.getNumber().intValue());
                break;
            case 7:
                record.setSystolic(cell.getNumber().intValue());
                break;
            case 8:
                record.setCalories(cell.getNumber().intValue());
                break;
            case 9:
                record.setMinHeartRate(cell.getNumber().intValue());
                break;
            case 10:
                float temperature = cell.getNumber().floatValue();
                // Values outside 6 to 25 are stored as 0, with both ends inclusive. For example,
                // 30.5 becomes 0 and 18.2 is kept. A NaN fails both comparisons and is stored as
                // is.
                if (temperature < 6f || temperature > 25f) {
                    record.setTemperature(0f);
                } else {
                    record.setTemperature(temperature);
                }
                break;
            case 11:
                record.setHeartRate(cell.getNumber().intValue());
                break;
            case 12:
                record.setSleepMinutes(cell.getNumber().intValue());
                break;
            case 13:
                record.setActiveMinutes(cell.getNumber().intValue());
                break;
            // Kinds outside 0 to 13 are ignored.
            default:
                break;
        }
    }
}
