/*
 * Wraps a Google Drive client for creating, deleting, listing, downloading and overwriting files.
 * The synchronous calls catch exceptions, print them and return null, false or nothing, except
 * updateFile, which lets IOException propagate. updateFileAsync runs updateFile on a single-thread
 * executor and exposes the outcome as a Play services Task, so queued uploads run one at a time in
 * the order they were submitted.
 */
package com.xiaomi.helper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveFileManager {

    public final Drive drive;
    public final Executor executor = Executors.newSingleThreadExecutor();

    public DriveFileManager(Drive drive) {
        this.drive = drive;
    }

    /**
     * Creates an empty file with the given name under the root folder. Returns its id, or null on
     * any failure, including a null response.
     */
    public String createFile(String fileName) {
        File file = new File()
                .setParents(Collections.singletonList("root"))
                .setName(fileName);
        try {
            file = drive.files().create(file).execute();
            if (file == null) {
                throw new IOException("Null result when requesting file creation.");
            }
            return file.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns true once the delete call completes without throwing, and false after printing any
     * exception.
     */
    public boolean deleteFile(String fileId) {
        try {
            drive.files().delete(fileId).execute();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the content of the file identified by fileId; its metadata is left unchanged.
     */
    public final Void updateFile(String fileId, AbstractInputStreamContent inputStreamContent) throws IOException {
            File fileMetadata = null; // Null means don't update metadata
            drive.files().update(fileId, fileMetadata, inputStreamContent).execute();
            return null;
    }

    /**
     * Returns one page of results with only the listed fields filled in. The nextPageToken it
     * requests is left to the caller, and null is returned on failure.
     */
    public FileList listFiles() {
        try {
            FileList result = drive.files().list()
                    .setSpaces("drive")
                    .setFields("nextPageToken, files(createdTime,modifiedTime,id,name)")
                    .execute();
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies the media stream to the target file in 8 KB chunks. Both streams are closed by
     * try-with-resources. A failure part-way is only printed, so the target may be left
     * incomplete.
     */
    public void downloadFile(String fileId, java.io.File targetFile) {
        try (
                InputStream in = drive.files().get(fileId).executeMediaAsInputStream();
                OutputStream out = new FileOutputStream(targetFile)
        ) {
            byte[] buffer = new byte[8192];
            int bytesRead;

            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Task<Void> updateFileAsync(String fileId, AbstractInputStreamContent inputStreamContent) {
        // An exception thrown by updateFile completes the returned Task as failed instead of
        // reaching the caller.
        return Tasks.call(executor, () -> updateFile(fileId,inputStreamContent));
    }

}
