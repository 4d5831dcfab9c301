/*
 * Operation outcomes; allValues returns a fresh array of all three constants in declaration order.
 */
package app.command;

public enum ResultStatus {
    SUCCESS,
    INCOMPLETE,
    RETRY;

    public static ResultStatus[] allValues() {
        return new ResultStatus[] {
                SUCCESS,
                INCOMPLETE,
                RETRY
        };
    }

}
