package app.protocol;

/**
 * Who a wear service client is: its module name (with the app's prefix) and the app's key.
 */
public class ClientConfig {
    public final String name;
    public final String key;

    public ClientConfig(String name, String key) {
        this.name = name;
        this.key = key;
    }
}
