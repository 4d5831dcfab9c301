/*
 * Single-method predicate that decides whether a Packet2 is accepted.
 */
package app.protocol;

@FunctionalInterface
public interface PacketFilter {
    boolean accept(Packet2 packet);
}
