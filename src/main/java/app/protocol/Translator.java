/*
 * Declares turning queues into status reports, matching them against stats and resolving a
 * payload.
 */
package app.protocol;

public interface Translator {
    PayloadSource resolve(TransferStats stats);

    boolean matches(StatusReport report, TransferStats stats);

    StatusReport convert(MessageQueues queues);
}
