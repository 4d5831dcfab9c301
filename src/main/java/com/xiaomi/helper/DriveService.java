package com.xiaomi.helper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The backup file's calls to Google Drive: the app sees only the files it made itself (the
 * DRIVE_FILE scope). Every call but updateFile blocks, so callers run them off the main thread;
 * updateFile runs on its own worker and answers a Task.
 */
public class DriveService {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final Drive drive;

    public DriveService(Drive drive) {
        this.drive = drive;
    }

    /**
     * Makes an empty file of that name in the root folder; its id, or null when Drive answered
     * none.
     */
    public String createFile(String name) throws IOException {
        File metadata = new File()
                .setParents(Collections.singletonList("root"))
                .setMimeType("application/octet-stream")
                .setName(name);
        File file = drive.files().create(metadata).execute();
        return file != null ? file.getId() : null;
    }

    /**
     * Replaces the file's content with the given stream.
     */
    public Task<Void> updateFile(final String fileId, final AbstractInputStreamContent content) {
        return Tasks.call(executor, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                drive.files().update(fileId, new File(), content).execute();
                return null;
            }
        });
    }

    /**
     * The app's files with the times getBackupTime compares.
     */
    public FileList listFiles() throws IOException {
        return drive.files().list()
                .setSpaces("drive")
                .setFields("files(id, name, createdTime, modifiedTime)")
                .execute();
    }

    /**
     * A failed delete is only printed; the backup stays.
     */
    public void deleteFile(String fileId) {
        try {
            drive.files().delete(fileId).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void downloadFile(String fileId, java.io.File target) throws IOException {
        OutputStream out = new FileOutputStream(target);
        try {
            drive.files().get(fileId).executeMediaAndDownloadTo(out);
        } finally {
            out.close();
        }
    }
}
