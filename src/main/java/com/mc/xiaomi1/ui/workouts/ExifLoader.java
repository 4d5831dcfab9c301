/*
 * Creates an ExifInterface that reads image metadata from the given stream, passing on any
 * IOException.
 */
package com.mc.xiaomi1.ui.workouts;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

public abstract class ExifLoader {
    public static ExifInterface readExif(InputStream stream) throws IOException {
        return new ExifInterface(stream);
    }
}
