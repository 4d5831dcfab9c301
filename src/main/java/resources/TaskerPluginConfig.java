/*
 * Configures its base class by passing true and null to the base constructor.
 */
package resources;

public class TaskerPluginConfig extends TaskerPluginBase {
    public TaskerPluginConfig() {
        super(true, null);
    }
}
