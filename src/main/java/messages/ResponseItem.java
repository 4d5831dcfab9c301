/*
 * kind, flag and sequence default to -1; data stays null until assigned.
 */
package messages;

public class ResponseItem {
    public int kind = -1;
    public byte flag = -1;
    public byte[] data;
    public long sequence = -1;
}
