/*
 * Lists the stages of a command exchange. all() returns a new array of every stage in declaration
 * order.
 */
package app.command;

public enum Step {
    SEND_CMD,
    RECEIVE_ACK,
    RECEIVE_CMD,
    RECEIVE_DATA,
    SEND_SINGLE_CMD,
    RECEIVE_SINGLE_ACK,
    RECEIVE_SINGLE_CMD;

    public static Step[] all() {
        return new Step[] {SEND_CMD, RECEIVE_ACK, RECEIVE_CMD, RECEIVE_DATA, SEND_SINGLE_CMD, RECEIVE_SINGLE_ACK, RECEIVE_SINGLE_CMD};
    }
}
