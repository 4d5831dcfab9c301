/*
 * Holds a backup's two row counts and a timestamp as a Serializable object that Gson writes and
 * reads under the single-letter JSON keys "a", "b" and "c". BackupReceiver saves it beside
 * automatic backups and compares a fresh one against the saved one.
 */
package com.mc.xiaomi1.helper.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BackupInfo implements Serializable {
    @SerializedName(value = "c")
    long timestamp;

    @SerializedName(value = "a")
    int sequence = 0;

    @SerializedName(value = "b")
    int revision = 0;

    public int getSequence() {
        return sequence;
    }

    public int getRevision() {
        return revision;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
