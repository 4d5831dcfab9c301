/*
 * Wraps an Envelope in a WrapperAction and adds no behavior of its own.
 */
package app.tables3;

import app.proto.Envelope;

public class ContentHolder extends WrapperAction {
   public ContentHolder(Envelope envelope) { super(envelope); }
}
