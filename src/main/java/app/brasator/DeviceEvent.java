package app.brasator;

import app.messages.TimedRecord;

/**
 * A workout reading the phone sends to the band: the values of one sample
 * (ProtocolMappers.toMixedFields) or a track point with its kind (ProtocolMappers.toMotionSample).
 */
public class DeviceEvent {
    public int kind;
    public TimedRecord record;
    public long timeMillis;
    public int firstValue;
    public int secondValue;
    public int fourthValue;
    public int fifthValue;
    public int sixthValue;
    public int seventhValue;
    public int eighthValue;
    public int ninthValue;
    public int tenthValue;
    public int eleventhValue;
    public int twelfthValue;
    public int thirteenthValue;
}
