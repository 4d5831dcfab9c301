/*
 * A CursorUtil whose getInfo returns an Info that is both a CursorUtil source and a
 * DataLengthException.
 */
package reflection;

public interface AlarmSource extends CursorUtil {

    Info getInfo();

    interface Info extends CursorUtil.Source, DataLengthException {

    }

}
