/*
 * Copies a DriveService's fields and the payload list into a new CharacteristicSpec, or returns
 * null when either input is null.
 */
package app.protocol;

import java.util.List;

public class RecordMapper {
    public static CharacteristicSpec buildResult(DriveService record, List payloadList) {

        if (record == null || payloadList == null) {
            return null;
        }

        CharacteristicSpec info = new CharacteristicSpec();
        info.setName(record.getDeviceName());
        info.setUuid(record.getContent());
        info.setValues(payloadList);
        info.setAccessType(record.getOperation());
        // The record's offset is stored as the timeout.
        info.setTimeoutMs(record.getOffset());

        return info;
    }
}
