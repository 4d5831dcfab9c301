/*
 * Turns a notification in the "navigation" category into a NotificationInfo carrying title, text,
 * destination, icon and route figures. parse stores its results in instance fields that the
 * getters read back, so the shared Instance keeps the values from the last parse. destination and
 * icon are assigned only when present, so otherwise they keep their earlier values. parseRoute
 * splits the destination line on middle dots into distance, time and arrival, and parses the
 * distance into a quantity. getNavigationInfo and isNavigationPackage recognise the primary and
 * secondary navigation packages from AppConfig.
 */
package app.navigation;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import app.config2.AppConfig;

import com.mc.xiaomi1.NotificationService;

import app.plugin.AppUtils;

import notification.TextCleaner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.notification.NotificationInfo;
import app.notification.NotificationInfoBuilder;
import app.notification.IconKind;
import app.notification.ExtrasBundle;

public class NavigationParser {

    public String key;
    public String title;
    public String text;
    public String destination;
    public Bitmap icon;

    public static NavigationParser getInstance() {
        return Instance;
    }

    public static final NavigationParser Instance = new NavigationParser();

    /**
     * The primary package wins when both are installed. GET_META_DATA makes the returned
     * ApplicationInfo carry its metaData. The method returns null when neither package is
     * installed or the lookup throws.
     */
    public static ApplicationInfo getNavigationInfo(Context context) {
        String packageName;
        if (AppUtils.isPackageInstalled(context, AppConfig.PRIMARY_NAVIGATION_PACKAGE)) {
            packageName = AppConfig.PRIMARY_NAVIGATION_PACKAGE;
        }
        else if (AppUtils.isPackageInstalled(context, AppConfig.SECONDARY_NAVIGATION_PACKAGE)) {
            packageName = AppConfig.SECONDARY_NAVIGATION_PACKAGE;
        }
        else return null;
        try {
            return context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public String getText() {
        return this.text;
    }

    public Bitmap getIcon() {
        return this.icon;
    }

    public String getDestination() {
        return destination;
    }

    public String getTitle() {
        return title;
    }

    public NotificationInfo parse(NotificationService service, String key, Notification notification) {
        int sdk = Build.VERSION.SDK_INT;
        String category = notification.category;
        // Notifications outside the navigation category, or without any actions, are rejected
        // before any field is overwritten.
        if (!"navigation".equals(category)) {
            return null;
        }
        Notification.Action[] actions = notification.actions;
        if (actions == null || actions.length == 0) {
            return null;
        }
        this.key = key;
        try {
            // A missing title or big-text extra makes toString throw a NullPointerException, which
            // the catch turns into a null result.
            this.title = notification.extras.get(Notification.EXTRA_TITLE).toString();
            this.text = notification.extras.get(Notification.EXTRA_BIG_TEXT).toString();
            // Notification.getLargeIcon exists only from API 23. Any exception from loadIcon other
            // than NameNotFoundException also lands in the catch and makes parse return null.
            if (sdk >= Build.VERSION_CODES.M) {
                loadIcon(service, key, notification.getLargeIcon());
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (TextUtils.isEmpty(this.title) || TextUtils.isEmpty(this.text)) {
            return null;
        }
        // Bullets are turned into middle dots so that the pattern in parseRoute, which splits on
        // middle dots, can match routes written with either character.
        this.title = this.title.replace("\u2022", "·");
        this.text = this.text.replace("\u2022", "·");
        if (this.text.contains("\n")) {
            // The last line of the big text holds the route summary
            String[] parts = this.text.split("\n");
            this.destination = parts[parts.length - 1];
            // replace removes every occurrence of the newline plus the destination. For "Turn
            // left\n5 km·9 min·10:40 AM·x", text becomes "Turn left".
            this.text = this.text.replace("\n" + this.destination, "");
        }
        NotificationInfoBuilder builder = new NotificationInfoBuilder();
        try {
            // A failure while applying the title is printed and building continues.
            navhelper.NavigationHelper.applyTitle(service, builder, getTitle());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        ExtrasBundle bundle = parseRoute(service, getDestination());
        builder.icon = getIcon();
        builder.category = IconKind.resolve(service, key, this.title);
        return new NotificationInfo(key, builder, bundle, getTitle(), getText(), getDestination());
    }

    /**
     * With the groups unchanged by cleanText, "12 km·15 min·10:45 AM ETA·x" yields distance "12
     * km", value "12", unit "km", time "15 min" and arrival "10:45 AM". The greedy first group
     * takes any extra parts, so "a·b·c·d·e" gives a distance of "a·b". Input with fewer than three
     * dots returns the empty bundle.
     */
    public final ExtrasBundle parseRoute(Context context, String route) {
        ExtrasBundle bundle = new ExtrasBundle();
        // Four parts separated by middle dots
        String expression = "(.*)·(.*)·(.*)·(.*)";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(route.trim());
        if (!matcher.find() || matcher.groupCount() != 4) {
            return bundle;
        }
        bundle.etaDistance = TextCleaner.cleanText(matcher.group(1));
        bundle.etaTime = TextCleaner.cleanText(matcher.group(2));
        String[] parts = bundle.etaDistance.trim().split(" ");
        // The value is split on a non-breaking space when there is no plain space. Only an exact
        // two-part split sets the value and unit.
        if (parts.length == 1) {
            parts = bundle.etaDistance.trim().split("\u00A0");
        }
        if (parts.length == 2) {
            bundle.quantityValue = parts[0];
            bundle.quantityUnit = parts[1];
        }
        bundle.etaArrivalTime = TextCleaner.cleanText(matcher.group(3));
        // The dot in the pattern matches any character, so "10:45" matches. A time with AM or PM
        // keeps its suffix, and a time without one falls to the second alternative.
        Matcher etaMatcher = Pattern.compile("((\\d+.\\d+).*(AM|am|PM|pm)|((\\d+.\\d+)))").matcher(bundle.etaArrivalTime);
        if (etaMatcher.find()) {
            bundle.etaArrivalTime = TextCleaner.cleanText(etaMatcher.group(1));
        }
        bundle.etaArrivalTime = bundle.etaArrivalTime.replace("ETA", "").trim();
        try {
            // Parsing failures are printed, and the bundle is still returned without a quantity.
            bundle.quantity = navhelper.NavigationHelper.parseQuantity(bundle.quantityValue, bundle.quantityUnit);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return bundle;
    }

    /**
     * The drawable is loaded through a context for the named package, so the icon's resources
     * resolve there. A NameNotFoundException leaves the icon field unchanged.
     */
    public final void loadIcon(Context context, String packageName, Icon icon) {
        try {
            Context remote = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            Drawable d = icon.loadDrawable(remote);
            this.icon = AppUtils.drawableToBitmap(d);
        }
        catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    /**
     * Returns false for null instead of throwing.
     */
    public static boolean isNavigationPackage(String packageName) {
        return packageName != null && (AppConfig.PRIMARY_NAVIGATION_PACKAGE.equals(packageName) || AppConfig.SECONDARY_NAVIGATION_PACKAGE.equals(packageName));
    }
}
