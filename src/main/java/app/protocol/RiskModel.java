/*
 * Scores a feature vector with a linear model whose weights, means and scales are decrypted into
 * float arrays when the class loads. The other methods map scores and inputs onto bounded buckets
 * and indexes.
 */
package app.protocol;

public class RiskModel {
    public static final float[] weights;
    public static final float[] means;
    public static final float[] scales;

    // Model parameters are stored encrypted
    static {
        byte[] key = {};
        byte[] iv = {};
        weights = util.ByteConversions.toFloatArray(CipherUtils.decryptCbc("AES/CBC/PKCS5Padding", new byte[]{}, key, iv));
        means = util.ByteConversions.toFloatArray(CipherUtils.decryptCbc("AES/CBC/PKCS5Padding", new byte[]{}, key, iv));
        scales = util.ByteConversions.toFloatArray(CipherUtils.decryptCbc("AES/CBC/PKCS5Padding", new byte[]{}, key, iv));
    }

    /**
     * Up to 29 gives 1, 30 to 59 gives 2, 60 to 79 gives 3, and anything above 79 gives 4;
     * negative input gives 1.
     */
    public static byte bucket(int hour) {
        if (hour <= 29) {
            return (byte) 1;
        }
        if (hour <= 59) {
            return (byte) 2;
        }
        if (hour <= 79) {
            return (byte) 3;
        }
        return (byte) 4;
    }

    /**
     * Clamps to 0..7, maps the result through toIndex, then limits it to 15..90. For example, 3.0
     * gives 43, 0 gives 15, and 7 gives 99, which is cut to 90.
     */
    public static byte toScore(float risk) {
        return (byte) Math.min(Math.max(toIndex(Math.max(0.0f, Math.min(risk, 7.0f))), 15), 90);
    }

    public static int toIndex(float score) {
        return Math.min(Math.max((int) (score * 14.0f + 1.5f), 1), 99);
    }

    /**
     * Standardizes the first means.length entries on a copy, leaving the caller's array unchanged.
     * It then adds weighted terms for weights.length entries to the intercept, so features must be
     * at least that long.
     */
    public static float computeScore(float[] features) {
        float[] normalized = (float[]) features.clone();
        for (int i = 0; i < means.length; i++) {
            normalized[i] = (normalized[i] - means[i]) / scales[i];
        }
        float score = 3.835272f;
        for (int j = 0; j < weights.length; j++) {
            score += normalized[j] * weights[j];
        }
        return Math.max(0.0f, Math.min(score, 7.0f));
    }

    /**
     * Age is clamped to 40..70, mapped as 7*(age-1)/98 and weighted 0.8 against 0.2 of score. Age
     * 50 with score 3 gives 0.8*3.5 + 0.6 = 3.4.
     */
    public static float blend(float age, float score) {
        return (float) ((0.2d * score) + (0.8d * ((double) Math.max(0.0f, Math.min((float) ((7.0d * ((double) (Math.max(40.0f, Math.min(age, 70.0f)) - 1.0f))) / 98.0d), 7.0f)))));
    }
}
