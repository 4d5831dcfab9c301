/*
 * Mutable record for one parsed piece of an incoming message: payload bytes, a length and three
 * flags. PacketCodec2 sets complete on chunk pieces, checked once the start byte matched, and
 * terminal on the piece that ends a message.
 */
package app.protocol;

public class PacketFragment {
    public byte[] data = null;
    /**
     * Set by PacketCodec2 from frame header values; sendFragments adds these lengths up to enforce
     * its size cap.
     */
    public int length = 0;
    public boolean complete = false;
    public boolean checked = false;
    public boolean terminal = false;

    public boolean isTerminal() {
        return this.terminal;
    }

    public boolean isComplete() {
        return this.complete;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean z) {
        this.checked = z;
    }

    public void setComplete(boolean z) {
        this.complete = z;
    }

    public byte[] getData() {
        return this.data;
    }

    public int getLength() {
        return this.length;
    }

    public void setData(byte[] bArr) {
        this.data = bArr;
    }

    public void setLength(int i) {
        this.length = i;
    }

    public void setTerminal(boolean z) {
        this.terminal = z;
    }
}
