/*
 * Empty marker interface that DeviceType implements, declaring no methods.
 */
package com.xiaomi.bluetooth.devices;

public interface DeviceIdentifier {
}
