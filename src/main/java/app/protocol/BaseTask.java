/*
 * Empty abstract base type that declares no state or behaviour.
 */
package app.protocol;

public abstract class BaseTask {
}
