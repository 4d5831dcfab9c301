/*
 * Sends a set of item ids, together with an item type, count and name, in a ListSyncCommand (type
 * 37, subtype 8). It hands the ListSyncResponse reply to the session's music manager.
 */
package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import device.list.ListSyncCommand;
import device.list.ListSyncResponse;

public class ListSyncTask extends RequestTask2 {

    public final int itemType;
    public final int itemCount;
    public final String itemName;
    /**
     * This is declared as a raw List but holds the constructor's List<Integer> by reference.
     * Changes the caller makes before fetchData therefore appear in the request.
     */
    public final List itemIds;

    public ListSyncTask(BandSyncManager manager, int itemType, int itemCount, String itemName, List<Integer> itemIds) {
        super(manager);
        taskType = 37;
        subType = 8;
        this.itemType = itemType;
        this.itemCount = itemCount;
        this.itemName = itemName;
        this.itemIds = itemIds;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new ListSyncCommand(this.getConnection(), itemType, itemCount, itemName, itemIds).encodeBody();
        } catch (app.protocol.DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        // A reply of another type throws, and the music manager is never called.
        if (!(response instanceof ListSyncResponse)) {
            throw new UnexpectedTypeException(response, ListSyncResponse.class);
        }

        ListSyncResponse itemsResponse = (ListSyncResponse) response;
        session.getMusicManager().handleResponse(itemsResponse);
    }
}
