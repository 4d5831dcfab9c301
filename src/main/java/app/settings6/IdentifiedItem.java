package app.settings6;

/**
 * An item of the home and card lists; its id tells the adapters which kind of row or card it is.
 */
public abstract class IdentifiedItem {
    public abstract int getId();
}
