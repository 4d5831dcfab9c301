/*
 * Fetches the default item list: fetchData builds frames from a DefaultConfigBlock, and
 * applyResponse replaces the items in the session's config store with those decoded by an
 * ItemListParser.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;

import config.DefaultConfigBlock;
import config.ItemListParser;

import java.util.List;

public class ClearAction extends RequestTask2 {
    public ClearAction(BandSyncManager session) {
        super(session);
        taskType = 42;
        subType = 3;
    }

    @Override
    public List fetchData() throws ActionException {
        DefaultConfigBlock operation;
        try {
            operation = new DefaultConfigBlock(getConnection());
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        FrameCodec2 resp = response;
        // A reply of any other type raises UnexpectedTypeException and leaves the stored items
        // untouched.
        if (!(resp instanceof ItemListParser)) {
            throw new UnexpectedTypeException(response, ItemListParser.class);
        }
        ItemListParser parser = (ItemListParser) resp;
        session.getConfigStore().setItems(parser.items);
    }
}
