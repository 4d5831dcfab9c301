package reflection;

/**
 * Adds a label, a descriptor string and a per-value check.
 */
public interface DeviceSettings extends CallNotifier, Capability, BaseException2 {

    String getLabel();

    String getDescriptor();

    boolean accepts(Object value);

}
