/*
 * Holds two non-null byte arrays and joins them end to end. The constructor rejects null on either
 * side, so concat can always size its result from both lengths.
 */
package app.command;

public final class ByteArrayPair {

    public final byte[] first;

    public final byte[] second;

    public ByteArrayPair(byte[] first, byte[] second) {
        if (first == null) {
            throw new IllegalArgumentException("2108b630-4c9b-4345-9a68-8731b9baaa49");
        }
        this.first = first;
        if (second == null) {
            throw new IllegalArgumentException("e3b87ef6-4117-4b49-be71-ae5da6c3fe91");
        }
        this.second = second;
    }

    /**
     * The result is a new array as long as both inputs together, with first then second; e.g.
     * {1,2} and {3} give {1,2,3}. The constructor stores the caller's arrays without copying them.
     */
    public byte[] concat() {
        byte[] array = new byte[first.length + second.length];
        System.arraycopy(first, 0, array, 0, first.length);
        System.arraycopy(second, 0, array, first.length, second.length);
        return array;
    }
}
