/*
 * Three states. all() builds a new array on each call, in declaration order.
 */
package timer;

public enum State {IDLE, READY, WAITING;
    public static State[] all(){return new State[]{IDLE,READY,WAITING};}
}
