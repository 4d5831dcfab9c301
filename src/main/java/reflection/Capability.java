/*
 * Base contract for the interfaces in this package: anything that can report a raw list of
 * annotations.
 */
package reflection;

import java.util.List;

public interface Capability {

    List getAnnotations();
}
