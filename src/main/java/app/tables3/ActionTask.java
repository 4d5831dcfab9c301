/*
 * Abstract base that is both Runnable and Executable, adding no members.
 */
package app.tables3;

public abstract class ActionTask implements Runnable, Executable {
}
