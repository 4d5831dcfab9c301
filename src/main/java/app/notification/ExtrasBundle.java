package app.notification;

/**
 * The parts a maps notification's route line splits into ("12 min · 5 km · 10:45"): the time,
 * the distance with its value and unit, the arrival time, and the direction and symbol.
 * NotificationInfo reads the eta fields.
 */
public class ExtrasBundle {
    public String etaTime;
    public String etaDistance;
    public String etaDirection;
    public String etaSymbol;
    public String etaArrivalTime;
    public String quantityValue;
    public String quantityUnit;
    /** The distance in metres, from its value and unit. */
    public double quantity;
}
