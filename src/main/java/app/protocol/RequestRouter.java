/*
 * Singleton that validates pairing and authentication requests, turns them into DriveService
 * packets and reports outcomes to listeners. After null checks, submit and process take a fresh
 * sequence number from MessageCodec and build a packet. They register the listener with
 * ResponseRouter under that sequence before the packet is handed to MessageRouter. Listeners
 * receive codes such as 500001 for missing arguments and 520001 for an IllegalStateException
 * during processing.
 */
package app.protocol;

public class RequestRouter
{
  public final String TAG = RequestRouter.class.getSimpleName();

  public static RequestRouter getInstance()
  {
    return SingletonHolder.getInstance();
  }

  /**
   * Requires a non-null result and both pairs, with first values of valid length. When both pairs
   * are present but a length check fails, the listener gets onTimestamp(0); when a pair is
   * missing, false is returned without notifying anyone.
   */
  public final boolean validateRequest(StringPair pair1, StringPair pair2, ChunkResult result, ProgressListener2 listener)
  {
    if (result == null) {
      return false;
    }
    if ((pair1 != null) && (pair2 != null)) {
      if (PacketBuilder4.isValidLength(pair1.getFirst()) && PacketBuilder4.isValidLength(pair2.getFirst()))
      {
        return true;
      }

      if (listener != null) {
        listener.onTimestamp(0L);
      }
    }

    return false;
  }

  public final boolean isRequestPresent(DeviceEntry request)
  {
    return request != null;
  }

  public void process(StringPair pair1, StringPair pair2, ChunkResult result, ProgressListener2 listener)
  {
    // Missing arguments report 500001 only if there is a listener; without one the call ends
    // quietly. An IllegalStateException becomes 520001, and other exceptions propagate.
    if (!hasRequiredArgs(pair1, pair2, result)) {
      if (listener != null) {
        listener.onSequence(500001);
        return;
      }
    }
    else try {
        processRequest(pair1, pair2, result, listener); } catch (IllegalStateException ex) {
        if (listener != null)
          listener.onSequence(520001);
      }
  }

  public void submit(String codeType, String codeNumber, ProgressListener listener)
  {
    // The listener is itself one of the required arguments, so with a null listener nothing
    // happens. Missing strings report 500001, and an IllegalStateException from forwarding is
    // swallowed without notifying anyone.
    if (!hasRequiredStrings(codeType, codeNumber, listener)) {
      if (listener != null) {
        listener.onValueChanged(500001);
        return;
      }
    }
    else try {
        forwardTextRequest(codeType, codeNumber, listener); } catch (IllegalStateException ex) {
    }
  }

  public final void processTextRequest(String codeType, String codeNumber, ProgressListener listener) {
    if (listener == null) {
      return;
    }
    // Strings that fail the length check report 5. When the packet build returns null, the call
    // ends without registering the listener or notifying it.
    if ((!PacketBuilder4.isValidLength(codeNumber)) || (!PacketBuilder4.isValidLength(codeType))) {
      listener.onValueChanged(5);
      return;
    }

    int sequence = MessageCodec.getInstance().nextSequence();
    DriveService packet = PacketBuilder4.buildPairPacket(sequence, 1, codeType, codeNumber);
    if (packet == null) {
      return;
    }

    ResponseRouter.getInstance().registerListener(sequence, listener);
    storeResult(packet);
  }

  public final void forwardTextRequest(String codeType, String codeNumber, ProgressListener listener)
  {
    processTextRequest(codeType, codeNumber, listener);
  }

  public void handleValidation(StringPair pair1, StringPair pair2, DeviceEntry request, ProgressListener2 listener)
  {
    // A null request reports 500001 and the registry is not touched.
    if (!isRequestPresent(request)) {
      if (listener != null) {
        listener.onSequence(500001);
      }
      return;
    }

    int result = PairRegistry.getInstance().addPair(pair1, pair2, request);

    // A registry result of 0 is reported as 500000, and any other value is passed through
    // unchanged, so 7 stays 7.
    if (listener != null) {
      if (result == 0)
        listener.onSequence(500000);
      else
        listener.onSequence(result);
    }
  }

  public final boolean hasRequiredArgs(StringPair pair1, StringPair pair2, ChunkResult result) {
    if (pair1 == null) {
      return false;
    }

    if (pair2 == null) {
      return false;
    }

    return result != null;
  }

  public final boolean hasRequiredStrings(String codeType, String codeNumber, ProgressListener listener)
  {
    if (codeType == null) {
      return false;
    }

    if (codeNumber == null) {
      return false;
    }

    return listener != null;
  }

  public final void processRequest(StringPair pair1, StringPair pair2, ChunkResult result, ProgressListener2 listener)
  {
    processPacket(pair1, pair2, result, listener);
  }

  public void storeResult(DriveService packets)
  {
    MessageRouter.getInstance().route(packets);
  }

  public final void processPacket(StringPair pair1, StringPair pair2, ChunkResult result, ProgressListener2 listener)
  {
    if (!validateRequest(pair1, pair2, result, listener)) {
      return;
    }

    // Only result code 1 sends a payload. Any other code goes to skipRequest, which does nothing,
    // so the listener hears nothing.
    if (result.getResultCode() == 1)
      processPayload(pair1, pair2, result, listener);
    else
      skipRequest(pair1, pair2, result, listener);
  }

  public final void skipRequest(StringPair pair1, StringPair pair2, ChunkResult result, ProgressListener2 listener)
  {
  }

  public final void processPayload(StringPair pair1, StringPair pair2, ChunkResult result, ProgressListener2 listener) {
    byte[] payload = result.getData();
    // Null data also lands here, because getData returns an empty array for it.
    if (payload.length == 0) {
      if (listener != null) {
        listener.onTimestamp(0L);
      }
      return;
    }

    int sequence = MessageCodec.getInstance().nextSequence();
    DriveService packet = PacketBuilder4.buildAuthPacket(sequence, pair1, pair2, result);
    // A failed build reports 12. On success, the listener is registered under the new sequence
    // before the packet is routed.
    if (packet == null) {
      if (listener != null)
        listener.onSequence(12);
    }
    else {
      ResponseRouter.getInstance().registerCallback(sequence, listener);
      storeResult(packet);
    }
  }

  public RequestRouter() {
  }

  /**
   * The static field is created when the holder class is first initialised, giving one shared
   * RequestRouter without explicit locking.
   */
  public abstract static class SingletonHolder {
    public static final RequestRouter INSTANCE = new RequestRouter();

    public static RequestRouter getInstance() {
      return INSTANCE;
    }
  }
}
