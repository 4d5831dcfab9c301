/*
 * Decodes a main record response into a VehicleTelemetry body wrapped in a Request. parse checks
 * that the payload carries a nonce and then hands the whole field table and payload to
 * FlagRecordDecoder.decodeMap. buildRecord then creates the record from the clock source's start
 * code and step size and feeds each decoded cell through applyField. That method picks a setter
 * from the kind the cell reports. A missing nonce, a null cell map or an empty cell map all make
 * parse return null.
 */
package app.decoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.brasator.ClockSource;
import app.decode.BaseDescriptorTable;
import app.decode.FlagRecordDecoder;
import app.model4.EncryptedPayload;
import app.model4.Request;
import app.model4.VehicleTelemetry;
import java.util.Map;

/**
 * Parser for main record responses.
 */
public final class MainRecordParser extends BaseDescriptorTable {

    public final String tag = MainRecordParser.class.getSimpleName();

    /**
     * Field table with 34 specs, ids 0 to 33, in runs that share the same third constructor
     * argument. buildRecord uses it both as the lookup order and as the set of ids to fetch, so a
     * spec missing here is never applied even if the decoder produced it.
     */
    public final FieldSpec[] fields = new FieldSpec[]{
            new FieldSpec(0, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(1, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(2, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(3, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(4, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(5, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(6, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(7, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(8, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(9, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(10, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(11, 1, 1, false, null, false, null, 120, null),
            new FieldSpec(12, 3, 1, false, null, false, null, 120, null),

            new FieldSpec(13, 2, 2, false, null, false, null, 120, null),
            new FieldSpec(14, 2, 2, false, null, false, null, 120, null),
    
            new FieldSpec(15, 1, 3, false, null, false, null, 120, null),
            new FieldSpec(16, 1, 3, false, null, false, null, 120, null),
            new FieldSpec(17, 4, 3, false, null, false, null, 120, null),
            new FieldSpec(18, 1, 3, false, null, false, null, 120, null),
            new FieldSpec(19, 4, 3, false, null, false, null, 120, null),
            new FieldSpec(20, 1, 3, false, null, false, null, 120, null),

            new FieldSpec(21, 2, 4, false, null, false, null, 120, null),
            new FieldSpec(22, 2, 4, false, null, false, null, 120, null),
            new FieldSpec(23, 1, 4, false, null, false, null, 120, null),
    
            new FieldSpec(24, 1, 5, false, null, false, null, 120, null),
            new FieldSpec(25, 1, 5, false, null, false, null, 120, null),
            new FieldSpec(26, 1, 5, false, null, false, null, 120, null),
            new FieldSpec(27, 2, 5, false, null, false, null, 120, null),
            new FieldSpec(28, 1, 5, false, null, false, null, 120, null),
            new FieldSpec(29, 1, 5, false, null, false, null, 120, null),

            new FieldSpec(30, 2, 6, false, null, false, null, 88, null),
            new FieldSpec(31, 2, 6, false, null, false, null, 120, null),
            new FieldSpec(32, 2, 6, false, null, false, null, 120, null),
            new FieldSpec(33, 2, 6, false, null, false, null, 120, null),
    };

    /**
     * Parses a main record response.
     *
     * @param encrypted Encrypted payload
     * @return A Request object
     */
    @Override
    @Nullable
    public Request parse(@NonNull EncryptedPayload encrypted) {
        // The clock source is fetched before the nonce check but is only needed later by
        // buildRecord.
        @NonNull
        ClockSource parameters = encrypted.getParameters();
    
        @Nullable
        byte[] nonce = encrypted.getNonce();
        // Without a nonce, decoding is not attempted and no Request is produced.
        if (nonce == null) {
            return null;
        }
    
        // This overload takes the payload object directly rather than an explicit buffer and flag
        // map as the body parser does.
        @Nullable
        Map<Integer, BaseDescriptorTable.CellValue> cells =
                FlagRecordDecoder.INSTANCE
                        .decodeMap(fields, encrypted);
        // An empty map is treated like a failed decode, so a response with no decoded cells yields
        // null rather than an empty record.
        if (cells == null || cells.isEmpty()) {
            return null;
        }
    
        @NonNull
        VehicleTelemetry record = buildRecord(parameters, cells);
    
        return new Request.RequestBuilder()
                .setBody(record)
                .build();
    }

    /**
     * Builds a VehicleTelemetry record from decoded cells.
     *
     * @param parameters Clock source
     * @param cells       Decoded cells map
     * @return VehicleTelemetry record
     */
    @NonNull
    public final VehicleTelemetry buildRecord(
            @NonNull ClockSource parameters,
            @NonNull Map<Integer, BaseDescriptorTable.CellValue> cells
    ) {
        // The record's identity comes from the clock source, not from the decoded cells, so it is
        // set even if every field is absent.
        VehicleTelemetry record = new VehicleTelemetry(
                parameters.getStartCode(),
                parameters.getStepSize()
        );
    
        // Cells are fetched by spec id; an id with no decoded cell gives null, which applyField
        // ignores.
        for (FieldSpec spec : fields) {
            @Nullable
            CellValue cell = cells.get(spec.getId());
            applyField(cell, record);
        }

        return record;
    }

    /**
     * Applies a cell value to a VehicleTelemetry record.
     *
     * @param cell   Cell value
     * @param record VehicleTelemetry record
     */
    public final void applyField(
            @Nullable CellValue cell,
            @NonNull VehicleTelemetry record
    ) {
        // Cells that are absent or not marked present leave the record's current value as it is.
        if (cell == null || !cell.isPresent()) {
            return;
        }
    
        // The setter is chosen by the cell's own kind, not by the spec id used to fetch it. If a
        // cell's kind differed from its map key, the value would go to the kind's setter.
        switch (cell.getKind()) {
            case 0:
                record.setEngineTemp(cell.getNumber().intValue());
                break;
            case 1:
                record.setThrottle(cell.getNumber().intValue());
                break;
            case 2:
                record.setFuelLevel(cell.getNumber().intValue());
                break;
            case 3:
                record.setTireTemp(cell.getNumber().intValue());
                break;
            case 4:
                record.setOilPressure(cell.getNumber().intValue());
                break;
            case 5:
                // Kinds 5, 7, 17 and 19 are read as long; the other numeric kinds are narrowed to
                // int.
                record.setOdometer(cell.getNumber().longValue());
                break;
            case 6:
                record.setBestLap(cell.getNumber().intValue());
                break;
            case 7:
                record.setSectorTime(cell.getNumber().longValue());
                break;
            case 8:
                record.setPitch(cell.getNumber().intValue());
                break;
            case 9:
                record.setRoll(cell.getNumber().intValue());
                break;
            case 10:
                record.setLapCount(cell.getNumber().intValue());
                break;
            case 11:
                record.setPitStops(cell.getNumber().intValue());
                break;
            case 12:
                // Kind 12 is the only case that takes the cell's raw bytes instead of its number.
                record.setTelemetry(cell.getBytes());
                break;
            case 13:
                record.setTorque(cell.getNumber().intValue());
                break;
            case 14:
                record.setTireWear(cell.getNumber().intValue());
                break;
            case 15:
                record.setBrakeTemp(cell.getNumber().intValue());
                break;
            case 16:
                record.setSpeedLimit(cell.getNumber().intValue());
                break;
            case 17:
                record.setElapsedTime(cell.getNumber().longValue());
                break;
            case 18:
                record.setSectorIndex(cell.getNumber().intValue());
                break;
            case 19:
                record.setTotalTime(cell.getNumber().longValue());
                break;
            case 20:
                record.setYaw(cell.getNumber().intValue());
                break;
            case 21:
                record.setRpm(cell.getNumber().intValue());
                break;
            case 22:
                record.setPing(cell.getNumber().intValue());
                break;
            case 23:
                record.setHorsepower(cell.getNumber().intValue());
                break;
            case 24:
                record.setSteering(cell.getNumber().intValue());
                break;
            case 25:
                record.setGear(cell.getNumber().intValue());
                break;
            case 26:
                record.setBrake(cell.getNumber().intValue());
                break;
            case 27:
                record.setClutch(cell.getNumber().intValue());
                break;
            case 28:
                record.setDownforce(cell.getNumber().intValue());
                break;
            case 29:
                record.setBoost(cell.getNumber().intValue());
                break;
            case 30:
                record.setPacketLoss(cell.getNumber().intValue());
                break;
            case 31:
                record.setJitter(cell.getNumber().intValue());
                break;
            case 32:
                record.setLatency(cell.getNumber().intValue());
                break;
            case 33:
                record.setBandwidth(cell.getNumber().intValue());
                break;
            // Kinds outside 0 to 33 are ignored without an error.
            default:
                break;
        }
    }
}
