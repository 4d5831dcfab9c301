package app.settings2;

import android.graphics.Bitmap;

public class BitmapScaler {

	/**
	 * Crops a bitmap to fill target dimensions, downscaling if needed.
	 *
	 * @param encoder the encoder that gives the target size
	 * @param bmp Source bitmap (will be recycled after scaling)
	 * @return cropped/scaled bitmap
	 */
	public static Bitmap cropToFill(Encoder encoder, Bitmap bmp) {
		if (bmp == null) return bmp;

		int targetWidth = encoder.getFirstId();
		int targetHeight = encoder.getSecondId();

		if (bmp.getWidth() <= targetWidth && bmp.getHeight() <= targetHeight) return bmp;

		double scaleFactor = Math.min(bmp.getWidth() * 1.0D / targetWidth, bmp.getHeight() * 1.0D / targetHeight);

		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, (int) Math.round(bmp.getWidth() / scaleFactor), (int) Math.round(bmp.getHeight() / scaleFactor), false);

		bmp.recycle();

		bmp = scaledBitmap;
		int xOffset = (scaledBitmap.getWidth() - targetWidth) / 2;
		int yOffset = (scaledBitmap.getHeight() - targetHeight) / 2;
		Bitmap croppedBitmap = Bitmap.createBitmap(bmp, xOffset, yOffset, targetWidth, targetHeight);

		bmp.recycle();

		return croppedBitmap;
	}
}
