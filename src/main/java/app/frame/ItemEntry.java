package app.frame;

/**
 * Optional fields default to 0 when their tag is absent.
 */
public class ItemEntry {
    public short sortKey;
    public short levelValue;
    public short codeValue;
    public short rateValue = 0;
    public short limitValue = 0;
    public short spanValue = 0;
    public byte[] payload;
}
