/*
 * Holds the plain data of one task through public fields and accessors: names, a path, an address,
 * a file descriptor, a SyncModule settings object and a PayloadSource callback. Only settings,
 * callback, key and tag have setters; the other fields are public and can be assigned directly.
 */
package app.protocol;

import android.os.ParcelFileDescriptor;

public class TaskState {
    public String label;
    public String key ;
    public SyncModule settings;
    public String name;
    public String tag;
    public String address;
    public String path;
    public String type;
    public PayloadSource callback;
    public ParcelFileDescriptor fileDescriptor;
    public String summary;

    public TaskState() {
        // type starts as an empty string, so getType returns non-null until the field is assigned
        // otherwise.
        this.type = "";
    }

    public ParcelFileDescriptor getFileDescriptor() {
        return this.fileDescriptor;
    }

    public String getKey() {
        return this.key;
    }

    public String getPath() {
        return this.path;
    }

    public String getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }

    public SyncModule getSettings() {
        return this.settings;
    }

    public void setSettings(SyncModule configModel) {
        this.settings = configModel;
    }

    public void setCallback(PayloadSource callback) {
        this.callback = callback;
    }

    public String getTag() {
        return this.tag;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return this.label;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAddress() {
        return this.address;
    }

    public PayloadSource getCallback() {
        return this.callback;
    }
}
