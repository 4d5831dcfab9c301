/*
 * IndexQuery built from an Envelope and a count, both passed to the superclass.
 */
package app.tables3;

import app.proto.Envelope;

public class RepeatAction extends IndexQuery {
    public RepeatAction(Envelope action, int count) {
        super(action,  count);
    }
}
