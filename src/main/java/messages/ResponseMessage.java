/*
 * Pairs a status, defaulting to 100000, with a raw list of items that stays null until setItems is
 * called; handlers cast its entries to ResponseItem.
 */
package messages;

import java.util.List;

public class ResponseMessage {
    public int status = 100000;
    public List items;

    public int getStatus() {
        return status;
    }

    public List getItems() {
        return items;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setItems(List list) {
        this.items = list;
    }
}
