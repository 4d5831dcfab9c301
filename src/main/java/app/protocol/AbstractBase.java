/*
 * Abstract base class with no members; it adds no state or behavior.
 */
package app.protocol;

public abstract class AbstractBase {}
