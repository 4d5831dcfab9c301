/*
 * The states of the transfer state machine, which starts and ends in IDLE.
 */
package app.command;

public enum TransferState {
   IDLE,
   READY,
   WAIT_ACK,
   WRITING,
   SYNC,
   READING,
   SYNC_ACK,
   WAIT_SINGLE_ACK;

   private TransferState() {
   }
}
