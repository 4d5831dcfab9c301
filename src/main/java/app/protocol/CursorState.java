/*
 * Holds a mutable read position made of an offset and a last index. The last index starts at -1
 * until it is set.
 */
package app.protocol;

public class CursorState {
    public int offset;

    public int lastIndex;

    public CursorState() {
        lastIndex = -1;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLastIndex(int lastSeq) {
        this.lastIndex = lastSeq;
    }

    public int getOffset() {
        return offset;
    }
}
