/*
 * Holds a byte payload and an int length that are set separately and never compared; getPayload
 * returns a new empty array while no payload is set, and setPayload ignores null, so an earlier
 * payload stays in place.
 */
package app.protocol;

public class PayloadHolder {
    public int length;

    private byte[] payload;


    public byte[] getPayload() {
        if (payload != null) {
            return payload;
        }
        return new byte[0];
    }

    public void setPayload(byte[] payload) {
        if (payload != null) {
            this.payload = payload;
        }
    }

    public void setLength(int length) {
        this.length = length;
    }

}
