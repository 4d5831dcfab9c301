/*
 * Holds device fields that ReadDeviceInfoCommand fills from tags; numbers default to 0, name to an
 * empty string.
 */
package commands2;

public class DeviceInfo {
    public byte type = 0;
    public String name = "";
    public short version = 0;
    public byte subtype = 0;
    public short revision = 0;
    public int id = 0;
    public short model = 0;
    public int capacity = 0;
    public byte status = 0;
}
