/*
 * IOException tagged with a data type and a data id. The no-argument constructor leaves dataType
 * at 0, dataId null and the message absent.
 */
package errors;

import java.io.IOException;

public class DataIOException extends IOException {
    private static final long serialVersionUID = 1;
    public String dataId;
    public long dataType;

    public DataIOException() {
    }

    public DataIOException(String message, long dataType, String dataId) {
        super(message);
        this.dataType = dataType;
        this.dataId = dataId;
    }
}
