/*
 * Declares an empty abstract base type with no state or behaviour.
 */
package app.protocol;

public abstract class AbstractNotifier {
}
