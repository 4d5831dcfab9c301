/*
 * Mutable status holder: red and green start at 0, level at 100000 and data at null; setData keeps
 * the array reference it is given.
 */
package messages;

public class DeviceStatus {
    public int red = 0;
    public int green = 0;
    public int level = 100000;
    public byte[] data = null;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setData(byte[] bArr) {
        this.data = bArr;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public void setGreen(int green) {
        this.green = green;
    }
}
