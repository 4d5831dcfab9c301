package storage;

import android.content.Context;

import java.io.File;

/**
 * Where the artwork of the playing music is kept as a picture file when the player hands it
 * over as a bitmap ("artBmp" in the music state); readers load it again each time it changes.
 */
public class ArtworkCache {
    public static final String FILE_NAME = "music_artwork.png";

    public static File getArtworkFile(Context context) {
        return new File(context.getCacheDir(), FILE_NAME);
    }
}
