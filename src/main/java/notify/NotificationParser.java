/*
 * Turns a posted navigation notification into a NotificationInfo. parse first filters with
 * isCompatible, then reads the title and text from the extras and, on Android 6.0 and later, loads
 * and recolours the large icon. When both strings are present it builds the result at once.
 * Otherwise inflateRemoteView inflates the posting app's layout, reapplies the RemoteViews onto
 * it, and walkViews collects the direction image and the labelled texts before buildResult
 * assembles the result. The steps hand data to each other through the instance fields, which keep
 * their values between calls on the shared INSTANCE.
 */
package notify;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.config2.AppConfig;
import app.config2.Constants;

import com.mc.xiaomi1.NotificationService;

import app.plugin.AppUtils;

import app.notification.ExtrasBundle;
import app.notification.IconKind;
import app.notification.NotificationInfo;
import app.notification.NotificationInfoBuilder;

public class NotificationParser {

	public static final NotificationParser INSTANCE = new NotificationParser();
	public String text;
	public String title;
	public String subText;
	public Bitmap image;
	public Bitmap largeIcon;
	
	/**
	 * Draws at the drawable's intrinsic size. A drawable without one reports -1, and createBitmap
	 * then throws for the non-positive size.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}
	
	public static NotificationParser getInstance() {
		return INSTANCE;
	}
	public NotificationParser() {}

	/**
	 * Rejects three kinds of notification: on Android 8.0 and later, one whose channel id lacks
	 * "navigation" in any letter case; on 6.0 and later, one with no large icon; and on any
	 * version, one with no content view.
	 */
	public static boolean isCompatible(Notification notification) {
		// API level 26 added Notification Channels
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !notification.getChannelId().toLowerCase().contains("navigation")) {
			return false;
		}

		// Android version is marshmallow or later and the current notification did not have a large icon set
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notification.getLargeIcon() == null) {
			return false;
		}

		// No content view means no content in the notification.
		if (notification.contentView == null) {
			return false;
		}

		// Else, we're good!
		return true;
	}
	
	public String getText() {
		return text;
	}
	public Bitmap getImage() {
		return image;
	}

	public String getSubText() {
		return subText;
	}
	
	public String getTitle() {
		return title;
	}
	
	public NotificationInfo parse(NotificationService ctx, String pkg, Notification notification) {
		if (!isCompatible(notification)) {
			return null;
		}
		try {
			Bundle bundle = notification.extras;
			// A missing title or text extra makes toString throw, and the outer catch then returns
			// null.
			title = bundle.get(Notification.EXTRA_TITLE).toString();
			text =  bundle.get(Notification.EXTRA_TEXT).toString();
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Icon icon = notification.getLargeIcon();
				loadLargeIcon(ctx, icon);
			}
			subText = "";
			// When both strings are present, the result is built from the extras alone and no
			// layout is inflated.
			if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(title)) {
				final NotificationInfoBuilder kitBuilder = new NotificationInfoBuilder();
				try {
					String t = getText();
					// A failure in NavigationHelper is only logged, and the result is still built.
					navhelper.NavigationHelper.applyTitle(ctx, kitBuilder, t);
				} catch (Exception e) {
					e.printStackTrace();
				}
				kitBuilder.icon = image;
				kitBuilder.directionText = title;
				// largeIcon holds the copy that loadLargeIcon made before recolouring. Below
				// Android 6.0 it keeps whatever an earlier call left, or stays null.
				kitBuilder.category = IconKind.fromBitmap(ctx, largeIcon);
				ExtrasBundle bundleExt = new ExtrasBundle();
				NotificationInfo kit = new NotificationInfo(Constants.NAVIGATION_SOURCE, kitBuilder, bundleExt, getTitle(), getText(), getSubText());
				return kit;
			} else {
				NotificationInfo kit = inflateRemoteView(ctx, pkg, notification);
				return kit;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null on any failure: the package cannot be opened, no layout inflates, or the title
	 * is empty after the walk.
	 */
	public final NotificationInfo inflateRemoteView(Context ctx, String pkg, Notification notification) {
		Context remotectx;
		LayoutInflater inflater;
		RemoteViews remoteview;
		View localview = null;
		try {
			if (ctx == null)
				throw new Exception("Application Context is Null");
			// Package context of the posting app, so that the layout id resolves against that
			// app's resources.
			remotectx = ctx.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
			inflater = (LayoutInflater) remotectx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			remoteview = notification.bigContentView;
			if (remoteview != null) {
				try {
					localview = inflater.inflate(remoteview.getLayoutId(), null);
				} catch (Exception e) {
					// the big view cannot be inflated, fall back to the regular content view
					remoteview = null;
					localview = null;
				}
			}
			if (remoteview == null) {
				remoteview = notification.contentView;
			}
		} catch (Throwable t) {
			return null;
		}
		// the chosen layout is inflated again; any failure discards it
		if (remoteview != null) {
			try {
				localview = inflater.inflate(remoteview.getLayoutId(), null);
			} catch (Exception e) {
				remoteview = null;
			}
		} else {
			localview = null;
		}
		if (remoteview != null) {
			try {
				localview = inflater.inflate(remoteview.getLayoutId(), null);
			} catch (Exception e) {
				remoteview = null;
			}
		}
		if (remoteview == null) {
			return null;
		}
		try {
			if (localview == null) {
				throw new Exception("Failed to inflate RemoteView");
			}
			// reapply runs the RemoteViews actions on the fresh view, filling in the texts and
			// images that walkViews then reads.
			remoteview.reapply(remotectx, localview);
			walkViews(ctx, remotectx, (ViewGroup) localview);
			return buildResult(ctx);
		} catch (Throwable t) {
			return null;
		}
	}
	
	/**
	 * Only the exact-match test looks at alpha; the other tests compare RGB channels. With
	 * fromColor #4F850D (79, 133, 13) and threshold 24, a pixel (100, 150, 30) differs by 21, 17
	 * and 17 and becomes targetColor. A pixel (110, 150, 30) differs by 31 in red and is cleared
	 * to 0.
	 */
	public void replaceColor(Context ctx, Bitmap src, int fromColor, int targetColor, int threshold, boolean softEdge) {
		int width = src.getWidth();
		int height = src.getHeight();
		int[] pixels = new int[width * height];
		src.getPixels(pixels, 0, width, 0, 0, width, height);
		int fromR = Color.red(fromColor);
		int fromG = Color.green(fromColor);
		int fromB = Color.blue(fromColor);
		
		for (int i = 0; i < pixels.length; ++i) {
			int srcPixel = pixels[i];
			if (srcPixel == fromColor) {
				pixels[i] = targetColor;
				continue;
			}
			int pR = Color.red(pixels[i]);
			int pG = Color.green(pixels[i]);
			int pB = Color.blue(pixels[i]);
			int dR = Math.abs(pR - fromR);
			int dG = Math.abs(pG - fromG);
			int dB = Math.abs(pB - fromB);

			if (dR <= threshold && dG <= threshold && dB <= threshold) {
				pixels[i] = targetColor;
			} else {
				if (pixels[i] != 0) {
					pixels[i] = 0x00000000;
				}
			}
		}
		src.setPixels(pixels, 0, width, 0, 0, width, height);
	}
	
	/**
	 * Uses the fields that walkViews filled. Only the title is required; text and subtext may be
	 * empty.
	 */
	public final NotificationInfo buildResult(Context ctx) {
		if (TextUtils.isEmpty(getTitle())) {
			return null;
		}
		final NotificationInfoBuilder kitBuilder = new NotificationInfoBuilder();
		ExtrasBundle bundleExt = new ExtrasBundle();
		kitBuilder.directionText = getTitle();
		kitBuilder.icon = getImage();
		kitBuilder.category = IconKind.fromBitmap(ctx, largeIcon);
		NotificationInfo kit = new NotificationInfo(Constants.NAVIGATION_SOURCE, kitBuilder, bundleExt, getTitle(), getText(), getSubText());
		return kit;
	}

	/**
	 * Resource names are looked up in the given context, which walkViews passes as the posting
	 * app's context. Views with any other name are ignored.
	 */
	public final void readText(Context context, TextView child) {
		String resIdName = context.getResources().getResourceEntryName(child.getId());
		String text = "";
		if (child.getText()!=null) {
			text = child.getText().toString();
		}
		if (resIdName.equals("textview_subText"))
			setSubText(text);
		if (resIdName.equals("textview_title"))
			setTitle(text);
	}

	/**
	 * Depth-first walk over the tree. Only the view named imageview_direction supplies the image,
	 * taken from a bitmap drawable or a rasterized vector drawable. ViewStubs are inflated before
	 * their content is checked.
	 */
	public final void walkViews(Context ctx, Context remotectx, ViewGroup vg) {
		View child = null;
		for (int i = 0; i < vg.getChildCount(); ++i) {
			try {
				child = vg.getChildAt(i);
				if (null == child) {
					continue;
				}
			} catch (Exception e) {
			}
			String resIdName = null;
			try {
				resIdName = remotectx.getResources().getResourceEntryName(child.getId());
			} catch (Throwable t) {}
			if (child instanceof ImageView && "imageview_direction".equals(resIdName)) {
				ImageView imageView = (ImageView) child;
				Drawable drawable = imageView.getDrawable();
				if (drawable instanceof BitmapDrawable) {
					setImage(ctx, ((BitmapDrawable) drawable).getBitmap());
				}
				if (drawable instanceof VectorDrawable) {
					setImage(ctx, drawableToBitmap((VectorDrawable) drawable));
				}
			}
			child = child instanceof ViewStub?((ViewStub)child).inflate(): child;
			if (child instanceof TextView) {
				TextView textView = (TextView) child;
				textView.getText();
				readText(remotectx, textView);
			}
			if (child instanceof ViewGroup) {
				walkViews(ctx, remotectx, (ViewGroup) child);
			}
		}
	}

	/**
	 * Stores into text, the field that getText returns, and leaves subText as parse set it.
	 */
	public void setSubText(String subText) {
		this.text = subText;
	}
	
	public void setImage(Context ctx, Bitmap data) {
		this.image = data;
	}
	
	/**
	 * Returns without touching the fields when the navigation package is not installed.
	 */
	public final void loadLargeIcon(Context c, Icon icon) {
		Context cctx = null;
		try {
			cctx = c.createPackageContext(Constants.NAVIGATION_SOURCE, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		Drawable drawable = icon.loadDrawable(cctx);
		Bitmap bitmap = AppUtils.toBitmap(drawable);
		// The copy is a mutable ARGB_8888 bitmap so replaceColor can write its pixels. largeIcon
		// is copied before recolouring and keeps the original colours for IconKind.
		bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap largeIcon = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
		this.largeIcon = largeIcon;
		// pixels close to the icon's green turn white, all others transparent
		replaceColor(c, bitmap, Color.parseColor("#4F850D"), Color.WHITE, 24, false);
		setImage(c, bitmap);
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
