/*
 * Empty abstract base class with no fields or methods.
 */
package app.protocol;

public abstract class AbstractEvent {

}
