/*
 * Abstract base that adds nothing to BaseTask and serves only as a shared supertype.
 */
package app.protocol;

public abstract class BaseTaskHolder extends BaseTask {
}
