/*
 * A Command labelled "invalid" whose payload is always a new, empty byte array.
 */
package app.command;

public class InvalidCommand extends Command {

    @Override
    public String getLabel() {
        return "invalid";
    }

    @Override
    public byte[] getPayload() {
        return new byte[0];
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
