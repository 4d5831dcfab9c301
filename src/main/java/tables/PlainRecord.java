package tables;

/**
 * The data source a device's capability state was read from (DeviceFeatureFlags.dataSource).
 */
public class PlainRecord {
}
