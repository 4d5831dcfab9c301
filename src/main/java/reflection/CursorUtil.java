/*
 * A DeviceCommand exposing a Wrapper. Source points back to its CursorUtil, and Wrapper joins
 * Source with DataLengthException.
 */
package reflection;

public interface CursorUtil extends DeviceCommand {

    Wrapper getWrapper();

    interface Source {

        CursorUtil getSource();
    }

    interface Wrapper extends Source, DataLengthException {

    }

}
