package app.gps;

/**
 * A source of the phone's position for the band; while none is set the session asks the band
 * first and starts the location service.
 */
public interface GpsSource {
    void start();

    void stop();
}
