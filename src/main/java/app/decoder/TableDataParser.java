/*
 * Converts a payload into a Request holding a list of SensorReading objects. parse hands the
 * payload and the columnSpecs table to FlagRecordDecoder, which yields rows of cells keyed by
 * column. toRecords builds one SensorReading per row, and applyCell copies each present cell into
 * the field matched to its column index. Most columns are stored as tenths and scaled down by 10,
 * while the timestamp and sample count are copied as whole numbers.
 */
package app.decoder;

import app.decode.BaseDescriptorTable;
import app.decode.FlagRecordDecoder;
import app.model4.EncryptedPayload;
import app.model4.Request;
import app.model4.SensorReading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TableDataParser extends BaseDescriptorTable {
    public final String tag = TableDataParser.class.getSimpleName();
    /**
     * Column table given to the decoder; the first argument of each entry matches a case in
     * applyCell, so adding a column needs an entry here and a case there. Index 7 appears in
     * neither place, so such a cell would be ignored.
     */
    public final FieldSpec[] columnSpecs = {
            new FieldSpec(0, 4, 1, false, null, false, null, 120, null),
            new FieldSpec(1, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(2, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(3, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(4, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(5, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(6, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(8, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(9, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(10, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(11, 2, 1, false, null, false, null, 120, null),
            new FieldSpec(12, 2, 1, false, null, false, null, 120, null)
    };

    @Override
    public Request parse(EncryptedPayload payload) {
        // A payload without a nonce is rejected before decoding, so callers must handle a null
        // result.
        if (payload.getNonce() == null) {
            return null;
        }
        Info info = FlagRecordDecoder.INSTANCE.decodeResult(columnSpecs, payload);
        // Null info, null rows or an empty row list all give null rather than a request with an
        // empty list.
        if (info == null || info.getRows() == null || info.getRows().isEmpty()) {
            return null;
        }
        List<SensorReading> records = toRecords(info);
        return new Request.RequestBuilder().setErrors(records).build();
    }

    public final List<SensorReading> toRecords(Info info) {
        List<SensorReading> records = new ArrayList<>();
        // Rows arrive untyped and are cast; each map holds one row's cells, and its keys go unused
        // because applyCell reads the column from the cell itself.
        for (Map<Integer, CellValue> row : (List<Map<Integer, CellValue>>) info.getRows()) {
            // A new reading per row keeps values from leaking between rows; fields with no present
            // cell keep SensorReading's defaults.
            SensorReading record = new SensorReading();
            for (Map.Entry<Integer, CellValue> columnEntry : row.entrySet()) {
                applyCell(columnEntry.getValue(), record);
            }
            records.add(record);
        }
        return records;
    }

    public final void applyCell(CellValue cell, SensorReading record) {
        // Cells without a value are skipped, leaving the matching field unset.
        if (!cell.hasValue()) {
            return;
        }
        switch (cell.getColumn()) {
            case 0:
                record.setTimestamp(cell.getValue().longValue());
                return;
            case 1:
                // Values are stored as tenths: a raw 253 becomes 25.3f, and the same scaling
                // applies to every case from here through column 11.
                record.setBrightness(cell.getValue().intValue() / 10.0f);
                return;
            case 2:
                record.setTemperature(cell.getValue().intValue() / 10.0f);
                return;
            case 3:
                record.setCo2(cell.getValue().intValue() / 10.0f);
                return;
            case 4:
                record.setLight(cell.getValue().intValue() / 10.0f);
                return;
            case 5:
                record.setSignal(cell.getValue().intValue() / 10.0f);
                return;
            case 6:
                record.setHumidity(cell.getValue().intValue() / 10.0f);
                return;
            case 8:
                record.setNoise(cell.getValue().intValue() / 10.0f);
                return;
            case 9:
                record.setVoc(cell.getValue().intValue() / 10.0f);
                return;
            case 10:
                record.setPressure(cell.getValue().intValue() / 10.0f);
                return;
            case 11:
                record.setBattery(cell.getValue().intValue() / 10.0f);
                return;
            case 12:
                // The sample count is not scaled, so a raw 12 stays 12.
                record.setSampleCount(cell.getValue().intValue());
                return;
            // Unknown columns are ignored without error.
            default:
                return;
        }
    }

}
