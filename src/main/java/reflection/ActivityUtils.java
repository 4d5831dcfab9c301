package reflection;

import java.util.List;

/**
 * Exposes a Detail, a raw list of upper bounds and a name.
 */
public interface ActivityUtils extends BaseException2 {

    Detail getDetail();

    List getUpperBounds();

    String getName();
}
