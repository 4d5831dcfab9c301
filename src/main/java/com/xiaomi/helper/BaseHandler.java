/*
 * Builds a camera object bound to the given activity and CameraView, picking one of two ci.g_2
 * settings by whether i is 1; camera errors are shown in a long toast and printed.
 */
package com.xiaomi.helper;

import android.app.Activity;
import android.widget.Toast;

import io.fotoapparat.view.CameraView;

public class BaseHandler
{
    public static zg.a_2 createCamera(Activity activity, CameraView cameraView, int i) {
        return zg.a_2.h(activity).d(cameraView).e(i == 1 ? ci.g_2.c() : ci.g_2.a()).c(new gh.a_2() {
            @Override
            public void a(ih.a_2 cameraException) {
                Toast.makeText(activity, cameraException.toString(), 1).show();
                cameraException.printStackTrace();
            }
        }).a();
    }
}
