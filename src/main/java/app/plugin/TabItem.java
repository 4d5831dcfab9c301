/*
 * Mutable description of one pager tab: a title, the id of the view that holds its page, a sort
 * key, and a disabled flag that TabPagerAdapter can filter on.
 */
package app.plugin;

public class TabItem {
    public String title;
    public int id;
    public int sortKey;
    public boolean disabled = false;

    public TabItem(String title, int sortKey, int id) {
        this.title = title;
        this.sortKey = sortKey;
        this.id = id;
    }

    /**
     * sortKey stays 0 with this constructor.
     */
    public TabItem(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
