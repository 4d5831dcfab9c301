package app.forecast;

/**
 * Status flags read from the device, filled in place by the tasks that poll them (ApplyStateTask:
 * the two of a StatusResponse, ApplyRecordTask: the eight of a BitmaskResponse).
 */
public class BitmaskState {
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flag1;
    public boolean flag2;
    public boolean flag3;
    public boolean flag4;
    public boolean flag5;
    public boolean flag6;
    public boolean flag7;
    public boolean flag8;
}
