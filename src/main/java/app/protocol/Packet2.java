/*
 * Mutable holder for one frame: a tag that defaults to an empty string, the raw byte data and an
 * integer status, exposed through getters and setters.
 */
package app.protocol;

public class Packet2 {
    public String tag = "";
    public byte[] data;
    public int status;


    public String getTag() {
        return tag;
    }

    public byte[] getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
