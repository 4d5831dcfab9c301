/*
 * Success callback for the sign-in task in DriveBackupManager.handleSignInResult: it sets up a
 * DRIVE_FILE credential for the returned account and then posts BackupToastTask, which reads this
 * object's context and notifyEnabled flag.
 */
package com.xiaomi.helper;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import java.util.Collections;

public class SignInSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<GoogleSignInAccount> {

    public final Context context;
    public final boolean notifyEnabled;
    public final Handler handler;


    public SignInSuccessListener(Context context, Handler handler, boolean notifyEnabled) {
        this.context = context;
        this.handler = handler;
        this.notifyEnabled = notifyEnabled;
    }

    @Override
    public void onSuccess(GoogleSignInAccount account) {
        final GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context, Collections.singleton(com.google.api.services.drive.DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(account.getAccount());



        // The toast and the optional event run later on the handler's thread, as a separate
        // message.
        handler.post(new BackupToastTask(this));

    }
}
