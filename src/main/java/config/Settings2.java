package config;

/**
 * The session store a device's capability state is attached to (DeviceFeatureFlags.sessionStore).
 */
public class Settings2 {
}
