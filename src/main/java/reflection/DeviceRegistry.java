package reflection;

import java.util.List;

/**
 * Exposes a classifier plus a raw list of arguments.
 */
public interface DeviceRegistry extends Capability {

    BaseException2 getClassifier();

    List getArguments();

}
