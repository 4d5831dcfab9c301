// Stand-in for the Play ads library (com.google.android.gms.ads), which no registry serves: ads never load.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the library's getCustomData and getUserId, so the stored values cannot be read back.
 */
public final class ServerSideVerificationOptions {
    private final String customData;
    private final String userId;

    private ServerSideVerificationOptions(String customData, String userId) {
        this.customData = customData;
        this.userId = userId;
    }

    public static final class Builder {
        private String customData;
        private String userId;

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(customData, userId);
        }
    }
}
