/*
 * Keeps one backup file in the signed-in user's Google Drive, found by the name in
 * BACKUP_FILE_NAME, and moves it to and from local storage. The static methods run sign-in:
 * getSignInIntent2 builds the intent, handleSignInResult sends its outcome to
 * SignInSuccessListener or a failure toast, and signOut2 ends the session. Drive operations go
 * through ensureDriveService, which lazily builds and caches one DriveService, and mostly through
 * findBackupFileId, whose id removeBackup, exportBackupFile, hasBackup and uploadBackup act on.
 * Most failures are printed and turned into null, false or 0 rather than thrown.
 */
package com.xiaomi.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.BackupUtils;
import app.analytics.StorageEntry;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.modelXHelper.SettingsStore;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;

public class DriveBackupManager {

    public static final DriveBackupManager INSTANCE = new DriveBackupManager();

    /**
     * Drive files are matched against this by exact name, so changing it hides backups uploaded
     * under the old name.
     */
    public static final String BACKUP_FILE_NAME = "notify" + StringTable.firstChar().toUpperCase() + "_backup.nxk" ;

    /**
     * Null until ensureDriveService first succeeds; nothing in this class resets it, so later
     * calls reuse the client built for the account signed in at that time.
     */
    public   DriveService driveService;

    /**
     * DRIVE_FILE limits Drive access to files this app created or opened; signOut2 builds the same
     * options.
     */
    public static Intent getSignInIntent2(final Context context) {

        final GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(com.google.api.services.drive.DriveScopes.DRIVE_FILE))
                .build();

        return GoogleSignIn.getClient(context, signInOptions).getSignInIntent();
    }

    /**
     * Both outcomes reach the given handler's thread: success through SignInSuccessListener,
     * failure as a long toast that appends the exception message.
     */
    public static void handleSignInResult(final Context context, final Intent data, final boolean notify,final Handler handler) {
        GoogleSignIn.getSignedInAccountFromIntent(data)
                .addOnSuccessListener(new SignInSuccessListener(context, handler, notify))
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull final Exception ex) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, context.getString(R.string.failed) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                });


    }

    public static void signOut2(final Context context) {
        final GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(com.google.api.services.drive.DriveScopes.DRIVE_FILE))
                .build();

        GoogleSignIn.getClient(context, signInOptions).signOut();
    }

    /**
     * Only checks for a cached Google account; it neither contacts Drive nor checks that the Drive
     * scope was granted.
     */
    public boolean isSignedIn(final Context context) {
        if (context == null) return false;
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    /**
     * Does nothing when there is no account, no Drive client or no matching file. The lookup runs
     * on the calling thread; only the delete moves to a new thread, whose exceptions fall outside
     * this try block.
     */
    public void removeBackup(final Context context) {
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        try {
            if (account == null) return;
            if (ensureDriveService(context) == null) return;
            final String fileId = findBackupFileId(context);
            if (fileId == null) return;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    driveService.deleteFile(fileId);
                }
            }).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns the downloaded file in the cache directory, or null when signed out, when no backup
     * exists, or when any step throws.
     */
    public File exportBackupFile(final Context context) {
        try {
            if (GoogleSignIn.getLastSignedInAccount(context) == null) return null;
            if (ensureDriveService(context) == null) return null;
            final String fileId = findBackupFileId(context);
            if (fileId == null) return null;
            final File backupFile = BackupUtils.childFile(context.getCacheDir(), "backup.nxk");
            driveService.downloadFile(fileId, backupFile);
            return backupFile;

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }


    }

    /**
     * Builds the client from the last signed-in account on first use and returns the cached one
     * afterwards; returns null, leaving the field null, when nobody is signed in.
     */
    public final DriveService ensureDriveService(final Context context) {
        if (driveService == null) {
            final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
            if (account == null) return null;
            final GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, Collections.singleton(com.google.api.services.drive.DriveScopes.DRIVE_FILE));
            credential.setSelectedAccount(account.getAccount());
            final Drive drive = new Drive.Builder(
                    new NetHttpTransport(),
                    new GsonFactory(),
                    credential
            )
                    .setApplicationName(context.getString(R.string.app_name_short))
                    .build();
            driveService = new DriveService(drive);
        }
        return driveService;
    }

    /**
     * Returns null when the listing fails or has no file with that name. If several files share
     * the name, the last one listed wins, because the loop keeps overwriting fileId.
     */
    public final String findBackupFileId(final Context context) {
        String fileId = null;
        try {
            if (ensureDriveService(context) == null) return null;
            final FileList result = driveService.listFiles();
            if (result != null) {
                for (final com.google.api.services.drive.model.File file : result.getFiles()) {
                    if (file.getName().equals(BACKUP_FILE_NAME)) {
                        fileId = file.getId();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return fileId;
    }

    /**
     * Takes the newest created or modified time, in epoch milliseconds, over every file with the
     * backup name; for a file created at 1000 and modified at 5000 it returns 5000. Returns 0 when
     * none exists or listing fails.
     */
    public long getBackupTime(final Context context) {
        long backupTime = 0L;
        try {
            if (ensureDriveService(context) == null) return backupTime;
            final FileList result = driveService.listFiles();
            if (result != null) {
                for (final com.google.api.services.drive.model.File file : result.getFiles()) {
                    if (file.getName().equals(BACKUP_FILE_NAME)) {
                        if (file.getCreatedTime() != null) {
                            backupTime = Math.max(backupTime, file.getCreatedTime().getValue());
                        }
                        if (file.getModifiedTime() != null) {
                            backupTime = Math.max(backupTime, file.getModifiedTime().getValue());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return backupTime;
    }
    public boolean hasBackup(final Context context) {
        return findBackupFileId(context) != null;
    }

    /**
     * The toasts go through the main looper so this can run off the UI thread; display controls
     * both the start toast and the failure toast.
     */
    public void uploadBackup(final Context context, final boolean display) {
        if (display) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             Toast.makeText(context, context.getString(R.string.sync_savingdata), Toast.LENGTH_LONG).show();
                                                         }
                                                     }
            );
        }
        try {
            final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
            if (account == null) {
                return;
            }
            // If the local automatic backup is absent or not a regular file, a fixed message is
            // logged and the method returns without a failure toast.
            final StorageEntry backupEntry = BackupUtils.findOrCreateBackupFile(context, "backupAuto.nxk", true);
            if (backupEntry == null || !backupEntry.isFile()) {
                AppHelper.log("QmFja3VwIGZpbGUgbWlzc2luZw==");
                return;
            }

            // Reusing the existing Drive file makes repeated uploads replace its content instead
            // of adding more files with the same name.
            String fileId = findBackupFileId(context);
            if (fileId == null) {
                fileId = driveService.createFile(BACKUP_FILE_NAME);

            }
            if (fileId != null) {
                // The document length is narrowed to int for StreamContent, which refuses retries,
                // so a failed request is not resent from this stream.
                InputStream is = context.getContentResolver().openInputStream(backupEntry.getDocument().getUri());
                driveService.updateFile(
                        fileId,
                        new StreamContent(is, (int) backupEntry.getDocument().length())
                ).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(@Nullable Void unused) {
                        // The upload time is recorded only when the update task succeeds; the
                        // catch below covers exceptions thrown while setting up the upload, not a
                        // failure of that task.
                        SettingsStore.instance.setUploadTime(System.currentTimeMillis());
                        AppHelper.sendEvent(context, "bdaab7e0-0b2b-401c-a798-606f93e5ebf6");
                    }
                });
            }
        } catch (Exception ex) {
            if (display) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                             @Override
                                                             public void run() {
                                                                 Toast.makeText(context, context.getString(R.string.gdrive_backup_failed) + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
                                                             }
                                                         }
                );
            }
        }
    }


    public static DriveBackupManager getInstance() {
        return INSTANCE;
    }


}
