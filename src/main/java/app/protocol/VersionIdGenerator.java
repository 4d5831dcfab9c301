/*
 * Builds an id of nine random digits followed by "_1.0.0", such as "304817256_1.0.0"; nextInt(9)
 * yields 0 to 8, so the digit 9 never appears.
 */
package app.protocol;

import app.lookup3.BandSyncManager;

import java.util.Random;

public class VersionIdGenerator {


    private BandSyncManager connection;


    public VersionIdGenerator(BandSyncManager connection) {
        this.connection = connection;
    }


    private static final String LOG_TAG = VersionIdGenerator.class.getSimpleName();

    public String generateVersionedId() {
        Random random = new Random();
        String prefixString = "";
        for (int i = 0; i < 9; i++) {
            prefixString += String.valueOf(random.nextInt(9));
        }
        return prefixString + "_1.0.0";
    }


}
