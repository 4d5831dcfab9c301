package app.protocol;

/**
 * A named request; MessageFactory sends it only when both the name and the subject are set.
 */
public class Command {
    public String name;
    public String subject;

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }
}
