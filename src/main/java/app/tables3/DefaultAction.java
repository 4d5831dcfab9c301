/*
 * Wraps a newly constructed Envelope and adds no behavior.
 */
package app.tables3;

import app.proto.Envelope;

public class DefaultAction extends  WrapperAction {
    public DefaultAction() {
        super(new Envelope());
    }

}
