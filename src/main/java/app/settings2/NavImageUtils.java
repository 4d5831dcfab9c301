/*
 * Chooses NavImageRenderer subclasses from user preferences and provides the bitmap and file
 * helpers around them. createRenderer maps the preference-derived ScreenProfile to one of three
 * encoders. buildWatchFaceFile uses that renderer to merge a user picture into a base watch face
 * file and publish the result through a content URI. installThenRun makes sure a model's base
 * asset is present, through an activity result, a confirmation dialog and a background download,
 * before running a callback. The remaining statics fit and crop bitmaps and report whether a
 * model's cipher still needs downloading.
 */
package app.settings2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import okio.BufferedSink;
import okio.Okio;

import app.analytics.BackupUtils;
import app.config2.DeviceUtils;
import config.ScoreCalculator;
import app.plugin.AppUtils;
import app.lookup8.FileUtils;
import app.wearable2.CipherFactory;
import app.wearable2.DeviceModel;

import com.mc.xiaomi1.GenericFileProvider;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.SafeRunnable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.modelXHelper.UserScopedSettings;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.ValueCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.InputStream;

public abstract class NavImageUtils {

    public static final byte[] MAGIC_HEADER = {85, 73, 72, 72, 2};

    public static String getDeviceGuid(Context context) {
        return getGuidForModel(context);
    }

    /**
     * Returns null when the preferences match no ScreenProfile. The pass-through branch must come
     * before the Undefined check because those models have Undefined profiles and would otherwise
     * get null. Any other Undefined model still gets null.
     */
    public static NavImageRenderer createRenderer(UserPreferences prefs, boolean isMapsNavigation) {
        NavImageRenderer.ScreenProfile sp = NavImageRenderer.ScreenProfile.fromPreferences(prefs);
        if (sp == null) return null;

        if (prefs.isMiBand9()) {
            return new ExtendedImageEncoder(isMapsNavigation, prefs);
        } else if (prefs.isMiBand9Pro() || prefs.isRedmiWatch5Active() || prefs.isRedmiWatch5Lite() || prefs.isRedmiWatch5()) {
            return new PassThroughEncoder(isMapsNavigation, prefs);
        } else if (sp.deviceModel == DeviceModel.Undefined) {
            return null;
        } else {
            return new ImageEncoder(isMapsNavigation, prefs);
        }
    }

    /**
     * createRenderer always runs, but its result is discarded when passThroughAlways is set and
     * the model uses the special layout, which only DeviceModel.MiBand10 does.
     */
    public static NavImageRenderer createRendererForMode(UserPreferences prefs, boolean isMapsNavigation, boolean passThroughAlways) {
        NavImageRenderer renderer = createRenderer(prefs, isMapsNavigation);
        if (passThroughAlways && usesSpecialLayout(prefs)) {
            return new PassThroughEncoder(isMapsNavigation, prefs);
        }
        return renderer;
    }

    public static WatchFaceResult buildWatchFaceFile(Context context, Uri baseUri, Uri userImageUri) {
        UserPreferences prefs = UserPreferences.getInstance(context);

        try {
            InputStream inputStream = context.getContentResolver().openInputStream(baseUri);
            // The base file is read with a cap of 20971520 bytes (20 MiB).
            byte[] baseFileData = FileUtils.readStreamBytes(inputStream, 20971520L);

            NavImageRenderer imageConverter = createRenderer(prefs, false);
            // Models without a renderer produce no watch face.
            if (imageConverter == null) return null;

            Bitmap userBitmap = imageConverter.loadScaledBitmap(context, userImageUri);
            // The renderer merges the fitted user image into the base bytes; a null result aborts
            // with null.
            byte[] newWatchFaceData = imageConverter.compose(baseFileData, userBitmap, 0, null);
            if (userBitmap != null) userBitmap.recycle();
            if (newWatchFaceData == null) return null;

            WatchFaceResult result = new WatchFaceResult();
            // Always the same cache name, so each build replaces the previous custom file.
            File tmpFile = BackupUtils.childFile(context.getCacheDir(), "wfCustom.bin");
            FileUtils.writeBytesToFile(tmpFile, newWatchFaceData);
            result.uri = GenericFileProvider.getUriForFile(context, tmpFile);

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a fixed identifier for the four models that need a downloadable base asset, and null
     * for all others. installThenRun treats null as nothing to install.
     */
    public static String getGuidForModel(Context context) {
        UserPreferences prefs = UserPreferences.getInstance(context);

        if (prefs.isRedmiWatch5Active()) {
            return "bd01dd36-76b0-4b1e-91df-cc1295cbfd43";
        } else if (prefs.isRedmiWatch5Lite()) {
            return "be923ea3-16cb-4c68-8970-614d54c55850";
        } else if (prefs.isMiBand9Pro()) {
            return "2bc3849f-46fa-49ce-9c95-ee6bc019aff0";
        } else if (prefs.isRedmiWatch5()) {
            return "7296fbee-fe06-4018-a761-0d3cb946e4c1";
        } else return null;
    }

    /**
     * Can return without ever running onInstalled: on a null context, on a blocked device, or on a
     * restricted device with the stored flag set. Without a model identifier, the callback runs at
     * once on the calling thread.
     */
    public static void installThenRun(final Context context, final Runnable onInstalled) {
        if (context == null) return;

        if (DeviceUtils.isBlockedDevice()) return;

        if (DeviceUtils.isRestrictedDevice() && UserScopedSettings.instance.getBoolean("9f026a84-706d-4b5f-899f-d93403df59b1", false)) return;

        String deviceGuid = NavImageUtils.getDeviceGuid(context);
        if (deviceGuid == null) {
            onInstalled.run();
            return;
        }

        // Bound to the main looper so the dialogs, the toast and the final callback run on the UI
        // thread, even though the download runs on a worker thread.
        final Handler handler = new Handler(context.getMainLooper());
        AppUtils.startActivityForResult(context, "b1183485-0803-40c4-90f2-5eaa1073059c", "cd71d38c-79b5-40a0-a4f7-92277b0da7b4", new ValueCallback() {
            @Override
            public void accept(Object value) {
                handleResult((Intent) value);
            }

            public void handleResult(Intent intent) {
                // A null result does nothing, so onInstalled is never called.
                if (intent == null) return;
                // When the activity reports the asset as already present, the callback runs
                // directly and no dialog is shown.
                if (intent.getBooleanExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", false)) {
                    onInstalled.run();
                    return;
                }

                handler.post(new SafeRunnable() {
                    @Override
                    public void execute() {
                        DialogViewHelper.getInstance().showAlertWithCallback(context, context.getString(R.string.notice_alert_title), context.getString(R.string.watchface_base_install_hint), new SafeRunnable() {

                            @Override
                            public void execute() {
                                final ProgressDialog pd = new ProgressDialog(context);
                                pd.setTitle(context.getString(R.string.loading));
                                pd.setMessage(context.getString(R.string.main_deleting_wait));
                                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                // Not cancelable, so the user cannot dismiss it while the download
                                // thread is running.
                                pd.setCancelable(false);
                                pd.show();

                                new Thread(new Runnable() {
                                    public void run() {
                                        String deviceGuid = NavImageUtils.getDeviceGuid(context);
                                        try {
                                            // Saved under the app files directory, named by the
                                            // model identifier.
                                            File destinationFile = BackupUtils.childFile(context.getFilesDir(), deviceGuid);

                                            String requestUrl = ScoreCalculator.getBaseUrl() + AppUtils.readEncoded("YWE5ZTZiMGUtM2E1OS00OTljLWI2MjctZGE5MTQ3NDRmMTZmXy9hc3NldHMv") + deviceGuid;

                                            OkHttpClient client = new OkHttpClient();
                                            Request request = new Request.Builder().url(requestUrl).build();
                                            // The whole response body is read into memory before
                                            // it is written to the file.
                                            Response response = client.newCall(request).execute();
                                            BufferedSink sink = Okio.buffer(Okio.sink(destinationFile));
                                            sink.write(response.body().bytes());
                                            sink.close();

                                            // Hands the downloaded file to another component as a
                                            // content URI.
                                            Intent intentX = AppUtils.newIntent("c214039c-7da3-4be7-a39c-7138cf1cebda");
                                            intentX.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", GenericFileProvider.getUriForFile(context, destinationFile));
                                            intentX.putExtra("6fa768fe-a2d6-4ca7-b29d-9d6247b6bd5e", false);
                                            AppUtils.startIntent(context, intentX);

                                            // Fixed four-second pause after the hand-off before
                                            // the caller continues.
                                            Thread.sleep(4000);

                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (pd.isShowing()) pd.dismiss();
                                                    onInstalled.run();
                                                }
                                            });
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (pd.isShowing()) pd.dismiss();
                                                    Toast.makeText(context, "Failed, retry", Toast.LENGTH_LONG).show();
                                                }
                                            });
                                        }
                                    }
                                }).start();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * True only for models matching isMiBand10.
     */
    public static boolean usesSpecialLayout(UserPreferences prefs) {
        if (prefs.isMiBand10()) return true;
        return false;
    }

    /**
     * Scales the source to the full target width and centres it vertically, so its height may be
     * cut or banded. 100x200 into 200x300 gives scale 2, a height of 400, and translateY -50,
     * cutting 50 px from the top and bottom. The source is recycled.
     */
    public static Bitmap fitWithBackground(Bitmap sourceBitmap, int backgroundColor, int targetWidth, int targetHeight) {
        Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        output.eraseColor(backgroundColor);

        float sourceWidth = sourceBitmap.getWidth();
        float sourceHeight = sourceBitmap.getHeight();

        Canvas canvas = new Canvas(output);

        float scale = targetWidth / sourceWidth;
        float translateY = (targetHeight - sourceHeight * scale) / 2.0F;

        Matrix matrix = new Matrix();
        matrix.postTranslate(0.0F, translateY);
        // preScale applies before the earlier postTranslate, so points are scaled first and then
        // shifted down.
        matrix.preScale(scale, scale);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);

        canvas.drawBitmap(sourceBitmap, matrix, paint);
        sourceBitmap.recycle();

        return output;
    }

    /**
     * A cropped bitmap plus the left and top offsets of the crop inside the original image.
     */
    public static class CropResult {
        public Bitmap bitmap;
        public int left;
        public int top;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    /**
     * True only when the preferences map to a profile with a defined device model whose cipher is
     * not yet ready; no profile or DeviceModel.Undefined gives false.
     */
    public static boolean needsDownload(UserPreferences prefs) {
        NavImageRenderer.ScreenProfile spf = NavImageRenderer.ScreenProfile.fromPreferences(prefs);
        if (spf != null && spf.deviceModel != DeviceModel.Undefined) {
            CipherFactory wf = CipherFactory.forModel(spf.deviceModel, false);
            return !wf.isReady();
        }
        return false;
    }

    /**
     * Finds non-border pixel bounds by scanning whole columns and rows with getPixel. With
     * allSides true, the left and top scans are skipped, so startX and startY stay 0 and only the
     * right and bottom are trimmed.
     */
    public static CropResult cropBorders(Bitmap inputBitmap, int borderColor, boolean allSides) {
        int inputBitmapHeight = inputBitmap.getHeight();
        int outputBitmapWidth = inputBitmap.getWidth();
        int startX = 0;
        int startY = 0;
        if (!allSides) {
            for (int leftIndex = 0; leftIndex < outputBitmapWidth && startX == 0; ++leftIndex) {
                for (int topIndex = 0; topIndex < inputBitmapHeight; ++topIndex) {
                    if (inputBitmap.getPixel(leftIndex, topIndex) != borderColor) {
                        startX = leftIndex;
                        break;
                    }
                }
            }
        }

        int endX = 0;
        for (int rightIndex = outputBitmapWidth - 1; rightIndex >= 0 && endX == 0; --rightIndex) {
            for (int topIndex = 0; topIndex < inputBitmapHeight; ++topIndex) {
                if (inputBitmap.getPixel(rightIndex, topIndex) != borderColor) {
                    endX = rightIndex;
                    break;
                }
            }
        }

        if (!allSides) {
            for (int topIndex = 0; topIndex < inputBitmapHeight && startY == 0; ++topIndex) {
                for (int leftIndex = 0; leftIndex < outputBitmapWidth; ++leftIndex) {
                    if (inputBitmap.getPixel(leftIndex, topIndex) != borderColor) {
                        startY = topIndex;
                        break;
                    }
                }
            }
        }

        int endY = 0;
        for (int bottomIndex = inputBitmapHeight - 1; bottomIndex >= 0 && endY == 0; --bottomIndex) {
            for (int leftIndex = 0; leftIndex < outputBitmapWidth; ++leftIndex) {
                if (inputBitmap.getPixel(leftIndex, bottomIndex) != borderColor) {
                    endY = bottomIndex;
                    break;
                }
            }
        }

        // The end index is excluded: with non-border columns 2 to 7, the width is 5, so column 7
        // is dropped. If every pixel matches borderColor, the width is 0 and createBitmap throws.
        int newWidth = endX - startX;
        int newHeight = endY - startY;
        CropResult result = new CropResult();
        result.bitmap = Bitmap.createBitmap(inputBitmap, startX, startY, newWidth, newHeight);
        result.left = startX;
        result.top = startY;
        return result;
    }
}
