/*
 * Callback contract reporting a tagged integer result, or a packet's error code.
 */
package app.protocol;

public interface TransferListener
{
    void onResult(String tag, int value);
    void onError(Packet2 packet, int code);
}
