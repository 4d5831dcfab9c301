/*
 * Plain holder for one displayed list row: an icon, title, description and subtitle text, plus
 * sort fields; sortIndex starts at -1 and the other fields start null or zero until set through
 * setters or direct field access.
 */
package app.protocol;

import android.graphics.drawable.Drawable;

public class ListItem {
    public Drawable icon = null;
    public String title = null;
    public String description = null;
    public String subtitle = null;
    public int sortOrder = 0;
    public int sortIndex = -1;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSortOrder(int i) {
        sortOrder = i;
    }

    public void setSubtitle(String string) {
        subtitle = string;
    }

    public void setTitle(String string) {
        title = string;
    }

    public void setDescription(String string) {
        description = string;
    }
}
