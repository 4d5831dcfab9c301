package app.protocol;

/**
 * One raw reply of the band with its status (0 when it arrived).
 */
public class Response {
    public byte[] data;
    public int status;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
