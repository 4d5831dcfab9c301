/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package app.protocol;

public interface ProtocolMarker {
}
