/*
 * Keeps an ordered list of SessionItem entries plus a modified flag, both stored under
 * single-letter JSON keys. The list is created lazily, so a record read from JSON without the e
 * key still behaves as empty instead of failing on a null list.
 */
package com.mc.xiaomi1.modelX.workout;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import serialization.FieldAlias;

public class RecordList {
    @SerializedName("e")
    @FieldAlias(name = "e")
    private ArrayList<SessionItem> items;
    @SerializedName("a")
    @FieldAlias(name = "a")
    private boolean modified;

    /**
     * Skips an item that is already present. SessionItem does not override equals, so this
     * compares identity, and two distinct items with equal fields are both kept.
     */
    public void addItem(SessionItem sessionItem) {
        ArrayList list = getItems();
        if (!list.contains(sessionItem)) {
            list.add(sessionItem);
        }
    }

    public ArrayList getItems() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return this.items;
    }

    public SessionItem getLastItem() {
        if (getItems().size() == 0) {
            return null;
        }
        ArrayList list = getItems();
        return (SessionItem) list.get(list.size() - 1);
    }

    public boolean hasItems() {
        ArrayList<SessionItem> current = this.items;
        return current != null && current.size() > 0;
    }

    public boolean isModified() {
        return this.modified;
    }

    public void removeItem(SessionItem sessionItem) {
        getItems().remove(sessionItem);
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
