/*
 * Holds six increasing thresholds, 300 to 450 in steps of 30, as public fields with getters but no
 * setters, so changing them means assigning the fields directly.
 */
package app.protocol;

public class Thresholds {
    public int first = 300;
    public int second = 330;
    public int third = 360;
    public int fourth = 390;
    public int fifth = 420;
    public int sixth = 450;

    public int getSixth() {
        return sixth;
    }

    public int getFifth() {
        return fifth;
    }

    public int getFourth() {
        return fourth;
    }

    public int getThird() {
        return third;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }
}
