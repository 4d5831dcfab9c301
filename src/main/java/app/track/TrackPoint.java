package app.track;

/**
 * One point of a recorded track (TrackParser): time in seconds, position in degrees, and the
 * altitude when the track carries one.
 */
public class TrackPoint {
    public int time;
    public double latitude;
    public double longitude;
    public boolean hasAltitude;
    public double altitude;
}
