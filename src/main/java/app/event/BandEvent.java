package app.event;

/**
 * An event of the app for the band, by its name.
 */
public class BandEvent {
    public final String value;

    public BandEvent(String value) {
        this.value = value;
    }
}
