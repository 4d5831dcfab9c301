package app.protocol;

import java.util.List;

/**
 * The band's list of files to fetch: how many there are and their ids.
 */
public class FileListResult {
    public final int count;
    public final List ids;

    public FileListResult(int count, List ids) {
        this.count = count;
        this.ids = ids;
    }

    public int getCount() {
        return count;
    }

    public List getIds() {
        return ids;
    }
}
