package app.mirror.data;

/**
 * The navigation banner the band shows: the turn icon id, the direction, its description, the time
 * left, and changed = 1 when the turn differs from the one sent before.
 */
public class Banner {

    private int icon;

    private String title;

    private String text;

    private String time;

    private int changed;

    public Banner() {
        this(0, "", "", "");
    }

    public Banner(int icon, String title, String text, String time) {
        this(icon, title, text, time, 0);
    }

    public Banner(int icon, String title, String text, String time, int changed) {
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.time = time;
        this.changed = changed;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public int getChanged() {
        return changed;
    }
}
