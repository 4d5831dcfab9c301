/*
 * Holds one movement record: a kind and a mode, start and end times in milliseconds, two latitude
 * and longitude pairs labelled A and B, a speed, a heading, an elapsed time and a duration. Every
 * field starts at -1, so a reader can tell a field that was never set as long as -1 is not real
 * data. The getters and setters pass values through unchanged, with no checks or conversions.
 */
package app.protocol;

public class Stats {
    /**
     * -1 is also the starting value of every field below.
     */
    public int kind = -1;
    public long startMillis = -1L;
    public int mode = -1;
    public long endMillis = -1L;
    public double latA = -1;
    public double lonA = -1;
    public double latB = -1;
    public double lonB = -1;
    public double speed = -1;
    public double heading = -1;
    public long elapsed = -1L;
    public long duration = -1L;


    public int getMode() {
        return mode;
    }

    public double getSpeed() {
        return speed;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public long getDuration() {
        return duration;
    }

    public double getLonB() {
        return lonB;
    }

    public double getLatB() {
        return latB;
    }

    public double getLonA() {
        return lonA;
    }

    public double getLatA() {
        return latA;
    }

    public double getHeading() {
        return heading;
    }

    public int getKind() {
        return kind;
    }

    public long getElapsed() {
        return elapsed;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public void setMode(int value) {
        this.mode = value;
    }

    public void setSpeed(double value) {
        this.speed = value;
    }

    public void setStartMillis(long value) {
        this.startMillis = value;
    }

    public void setDuration(long value) {
        this.duration = value;
    }

    public void setLonB(double value) {
        this.lonB = value;
    }

    public void setLatB(double value) {
        this.latB = value;
    }

    public void setLonA(double value) {
        this.lonA = value;
    }

    public void setLatA(double value) {
        this.latA = value;
    }

    public void setHeading(double value) {
        this.heading = value;
    }

    public void setKind(int value) {
        this.kind = value;
    }

    public void setElapsed(long value) {
        this.elapsed = value;
    }

    public void setEndMillis(long value) {
        this.endMillis = value;
    }
}
