/*
 * Extracts a title, text, subtext, detail and icon from a posted notification and packs them into
 * a NotificationInfo. parseNotification tries three strategies in order, each used only if the one
 * before returned null. inflateRemoteView rebuilds the notification's layout inside the posting
 * package and walks its views. parseCustomView reads the recorded actions of bigContentView
 * through reflection. parseExtras reads the standard extras. All three write into the same
 * singleton fields through the setters, and then call buildResult, which reads those fields back
 * and splits the subtext into ETA parts with parseInfo.
 */
package notification;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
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

import app.plugin.AppUtils;

import app.notification.ExtrasBundle;
import app.notification.IconKind;
import app.notification.NotificationInfo;
import app.notification.NotificationInfoBuilder;

import com.mc.xiaomi1.NotificationService;


import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotificationParser {
    /**
     * Single shared instance, so every caller reads and writes the same public fields.
     */
    public static final NotificationParser instance = new NotificationParser();
    public Bitmap icon;
    /**
     * These fields hold the values of the most recent parse. Nothing resets them between calls, so
     * a strategy that sets only some of them leaves the others as an earlier notification left
     * them.
     */
    public String text, detail, title, subText;

    public static NotificationParser getInstance() {
        return instance;
    }



    /**
     * Looks up a field by name and returns its value, or null if no field of that name exists or
     * it cannot be read. A field holding null gives the same result as a missing field.
     */
    public final Object readField(Object obj, String name)
    {
        // getDeclaredFields covers only the runtime class itself, so fields inherited from a
        // superclass are never found.
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field f : fields) {
            try {
                // An access failure on one field is ignored and the loop moves on to the next
                // field.
                f.setAccessible(true);
                if (f.getName().equals(name)) {
                    return f.get(obj);
                }
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    /**
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * Returns the resource entry name of the text view
     */
    public String textId() {
        // Returns a fixed resource entry name built from a byte table, rebuilt on every call;
        // readTextView compares view names against it.
        return new Object() {
            public int seed;
            @Override
            public String toString() {
                seed = -282104077;
                byte[] bs = new byte[]{(byte) (-1576156313 >>> 0xd), (byte) (-1328566239 >>> 0x17), (byte) (-1155424745 >>> 0x17), (byte) (1254502325 >>> 0x7), (byte) (1636876106 >>> 0x12), (byte) (-2033539112 >>> 0x11), (byte) (-101016363 >>> 0x6), (byte) (-1774955884 >>> 0x14), (byte) (-1264203472 >>> 0xa), (byte) (976541741 >>> 0xf), (byte) (2023501108 >>> 0xe), (byte) (-558233593 >>> 0xf), (byte) (-1422549294 >>> 0x1), (byte) (1278081732 >>> 0xd), (byte) (-282104077 >>> 0x8)};
                return new String(bs);
            }
        }.toString();
    }

    /**
     * @return the icon
     */
    public Bitmap getIcon() {
        return icon;
    }

    /**
     * @return the subText
     */
    public String getSubText() {
        return subText;
    }

    /**
     * Returns the resource entry name of the subtext view
     */
    public String subTextId() {
        // Fixed entry name that readTextView uses to route a view's text into subText.
        return new Object() {
            public int seed;
            @Override
            public String toString() {
                seed = 1500594891;
                byte[] bs = new byte[]{(byte) (-79466066 >>> 0xb), (byte) (185543966 >>> 0x13), (byte) (1759632023 >>> 0xa), (byte) (737634289 >>> 0x15), (byte) (-549824368 >>> 0xf), (byte) (-77882763 >>> 0x6), (byte) (-508140165 >>> 0x12), (byte) (1500594891 >>> 0x16)};
                return new String(bs);
            }
        }.toString();
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the resource entry name of the title view
     */
    public String titleId() {
        // Fixed entry name that readTextView uses to route a view's text into title.
        return new Object() {
            public int seed;
            @Override
            public String toString() {
                seed = -860194388;
                byte[] bs = new byte[]{(byte) (-1687154176 >>> 0x13), (byte) (-1330688923 >>> 0x17), (byte) (195009937 >>> 0x6), (byte) (-10592384 >>> 0x8), (byte) (-146684908 >>> 0x14), (byte) (-1498401608 >>> 0x7), (byte) (-1394641891 >>> 0x8), (byte) (-154369459 >>> 0x14), (byte) (-860194388 >>> 0x15)};
                return new String(bs);
            }
        }.toString();
    }

    /**
     * Returns the first non-null result of the three strategies, or null if all fail. An exception
     * from one strategy is printed and treated the same as a null result.
     */
    public NotificationInfo parseNotification(NotificationService parent, String packageName, Notification notification) {

        NotificationInfo result = null;
        try {
            result = inflateRemoteView(parent, packageName, notification);
        } catch (Exception e) {

            e.printStackTrace();
        }

        // The reflection path runs only when inflating the layout gave nothing.
        if(result == null){
            try {
                result = parseCustomView(parent, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // default Android parsing
        try {
            // The extras are the last resort and run only when both layout-based paths returned
            // null.
            if(result == null) {
                result = parseExtras(parent, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the texts and the icon from the bigContentView's internal fields via reflection
     */
    public final NotificationInfo parseCustomView(Context parent, Notification notification) {
        // The field names, action type names and value field names used below are each built from
        // a fixed byte table.
        String action = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 20857757;
                byte[] bs = new byte[]{(byte) (1035395408 >>> 0xf), (byte) (-687113719 >>> 0x3), (byte) (-1788463611 >>> 0xc), (byte) (280641743 >>> 0xf), (byte) (-1703087182 >>> 0x16), (byte) (-1209542617 >>> 0x17), (byte) (-1446171173 >>> 0x5), (byte) (20857757 >>> 0x3)};
                return new String(bs);
            }
        }.toString();
        String fieldViewID = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 2122526430;
                byte[] bs = new byte[]{(byte) (918197787 >>> 0x17), (byte) (1875681614 >>> 0xd), (byte) (1244566167 >>> 0xd), (byte) (-1319494089 >>> 0xe), (byte) (1802495244 >>> 0x10), (byte) (992431435 >>> 0x13), (byte) (354216390 >>> 0x5), (byte) (1829964821 >>> 0xb), (byte) (-1852871392 >>> 0x8), (byte) (2122526430 >>> 0xb)};
                return new String(bs);
            }
        }.toString();
        String fieldTypeIMG = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -71815073;
                byte[] bs = new byte[]{(byte) (2040188367 >>> 0x2), (byte) (-411881820 >>> 0xb), (byte) (-1461790906 >>> 0x4), (byte) (759809528 >>> 0x10), (byte) (-675620187 >>> 0x9), (byte) (703992759 >>> 0xc), (byte) (-1501616320 >>> 0x14), (byte) (1234613815 >>> 0x12), (byte) (-565017095 >>> 0x9), (byte) (758170566 >>> 0x15), (byte) (303516064 >>> 0xc), (byte) (-958422785 >>> 0x14), (byte) (-1239994575 >>> 0x14), (byte) (-71815073 >>> 0xf)};
                return new String(bs);
            }
        }.toString();
        String componentIMG = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -216940185;
                byte[] bs = new byte[]{(byte) (1714379017 >>> 0x14), (byte) (-540793436 >>> 0x2), (byte) (781179180 >>> 0x15), (byte) (-1091721180 >>> 0xd), (byte) (1026998877 >>> 0x9), (byte) (-216940185 >>> 0xa)};
                return new String(bs);
            }
        }.toString();
        String fieldTypeTXT = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -2039179218;
                byte[] bs = new byte[]{(byte) (1402616730 >>> 0x13), (byte) (1689452207 >>> 0xf), (byte) (-578335573 >>> 0xc), (byte) (1129628905 >>> 0x10), (byte) (847748758 >>> 0x17), (byte) (2027709684 >>> 0x18), (byte) (-2039179218 >>> 0x10)};
                return new String(bs);
            }
        }.toString();
        String componentTXT = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = 1824074504;
                byte[] bs = new byte[]{(byte) (-980937253 >>> 0x2), (byte) (819320617 >>> 0x17), (byte) (1837314890 >>> 0x15), (byte) (-1377997872 >>> 0xe), (byte) (1824074504 >>> 0x15)};
                return new String(bs);
            }
        }.toString();
        // Only bigContentView is read here; a notification that has only contentView returns null
        // from this method.
        if (notification != null) {
            if (notification.bigContentView != null) {

                // Reads the list of recorded actions held inside the RemoteViews object; anything
                // that is not an ArrayList ends with null.
                Object obj = readField(notification.bigContentView, action);
                if (obj instanceof ArrayList) {
                    ArrayList<String> list = new ArrayList();
                    for (Object b : (ArrayList) obj) {
                        Object b_fieldViewID = readField(b, fieldViewID);
                        if (b_fieldViewID != null) {
                            // Each action is classified by the string in its name field. Image
                            // actions set the icon, so the last one wins. Text actions append
                            // their value in order.
                            if (b_fieldViewID.toString().equals(fieldTypeIMG)) {
                                Object b_componentIMG = readField(b, componentIMG);
                                if (b_componentIMG instanceof Bitmap) {
                                    setIcon(parent, (Bitmap) b_componentIMG);
                                }
                            } else if (b_fieldViewID.toString().equals(fieldTypeTXT)) {
                                Object b_componentTXT = readField(b, componentTXT);
                                if (b_componentTXT != null) {
                                    list.add(b_componentTXT.toString());
                                }
                            }
                        }
                    }
                    // The position in the list decides each field, and fewer than two texts gives
                    // null. For example, ["A","B"] gives text "A" and subText "B" with the title
                    // left as before. ["A","B","C"] gives title "A", text "B" and subText "C".
                    if (list.size() >= 2) {
                        if (list.size() == 2) {
                            setDetail(list.get(0));
                            setText(list.get(0));
                            setSubText(list.get(1));
                        } else if (list.size() >= 4) {
                            setTitle(list.get(1));
                            setDetail(list.get(2));
                            setText(list.get(2));
                            setSubText(list.get(3));
                        } else {
                            setTitle(list.get(0));
                            setDetail(list.get(1));
                            setText(list.get(1));
                            setSubText(list.get(2));
                        }
                        // buildResult can still return null when both chosen strings are empty.
                        return buildResult(parent);
                    }
                }


            }
        }
        return null;
    }

    /**
     * Inflates the notification's RemoteViews within the posting package and reads the resulting views
     */
    public final NotificationInfo inflateRemoteView(Context parent, String packageName, Notification notification) {

        // Every Throwable in this method, including a failed cast or a missing package, ends as a
        // null return, so parseNotification's catch never sees one from here.
        try {

            // The context is needed to create the remote package context below.
            if (parent == null) {
                throw new Exception("Application Context is Null");
            }

            RemoteViews views = null;
            RemoteViews views2 = null;
            RemoteViews views3 = null;
            View localView = null;
            View localView2 = null;
            View localView3 = null;

            // Get Context of the package
            Context remotePackageContext = parent.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
            // The inflater comes from the posting package's context, so the layout ids stored in
            // the RemoteViews resolve against that package's resources.
            LayoutInflater localInflater = (LayoutInflater) remotePackageContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A layout that fails to inflate has its RemoteViews cleared, so the choice below
            // skips it.
            views2 = notification.bigContentView;
            if (views2 != null) {
                try {
                    localView2 = localInflater.inflate(views2.getLayoutId(), null);
                } catch (Exception e) {
                    views2 = null;
                }
            }

            // contentView is inflated twice, into views3 and into views. The second attempt also
            // catches Errors, not only Exceptions.
            views3 = notification.contentView;
            if (views3 != null) {
                try {
                    localView3 = localInflater.inflate(views3.getLayoutId(), null);
                } catch (Exception e) {
                    views3 = null;
                }
            }
            views = notification.contentView;
            if (views != null) {
                try {
                    localView = localInflater.inflate(views.getLayoutId(), null);
                } catch (Throwable e) {
                    // ignore
                    views = null;
                }
            }


            // The big layout is preferred, then contentView. For example, if bigContentView
            // inflated but contentView did not, the big layout is used.
            if (views2 != null) {
                views = views2;
                localView = localView2;
            } else if (views3 != null) {
                views = views3;
                localView = localView3;
            }
            // null here means neither layout exists or inflated, so the caller falls through to
            // the next strategy.
            if (views == null)
                return null;
            // inflate the notification view
            if (localView == null) {
                // Reached only when a RemoteViews is set but its view is missing.
                throw new Exception("Failed to inflate RemoteView");
            }
            // Apply the RemoteViews to the inflated view within the package
            views.reapply(remotePackageContext, localView);

            // The root must be a ViewGroup. Any other root throws ClassCastException, which the
            // outer catch turns into null.
            walkViews(parent, remotePackageContext, (ViewGroup) localView);

            // The fields were filled as a side effect of walkViews.
            return buildResult(parent);
        } catch (Throwable t) {
            return null;
        }


    }

    /**
     * Reads title, subtext and text from the standard extras and the large icon. A null
     * notification throws, which parseNotification catches.
     */
    public final NotificationInfo parseExtras(Context parent, Notification notification) {
        // These locals shadow the fields, so missing extras become "" rather than keeping earlier
        // values.
        String text = "", title = "", subText = "";
        // If extras is null, all three stay empty and buildResult returns null.
        if (notification.extras != null) {
            if (notification.extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                title = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
            }
            if (notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT) != null)
                subText = notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString();
            if (notification.extras.getCharSequence(Notification.EXTRA_TEXT) != null)
                text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        }
        // A title with " - " is split once and its second half replaces the text. For example,
        // "Turn left - Main St" gives title "Turn left" and text "Main St", and EXTRA_TEXT is
        // discarded.
        String[] split = title.split(" - ", 2);
        if (split.length >= 2) {
            title = split[0];
            text = split[1];
        }
        setDetail(text);
        setSubText(subText);
        setTitle(title);
        setText(text);
        // From API 23 the large icon comes as an Icon; older versions read the Bitmap field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (notification.getLargeIcon() != null) {
                setIconFromIcon(parent, notification.getLargeIcon());
            }
        } else if (notification.largeIcon != null) {
            setIcon(parent, notification.largeIcon);
        }
        return buildResult(parent);
    }

    /**
     * Splits the text at the '·' separators into an ExtrasBundle
     *
     * @param parent
     * @param txt
     * @return the filled bundle
     */
    public final ExtrasBundle parseInfo(Context parent, String txt) {
        // Splits "time·distance·arrival" into an ExtrasBundle. The bundle stays empty if the text
        // has fewer than two '·'. txt must not be null, since it is trimmed before matching.
        ExtrasBundle extras = new ExtrasBundle();
        // The first group is greedy, so the split is made at the last two separators. For example,
        // "10 min · 5.2 km · 14:35 ETA" gives " 10 min ", " 5.2 km " and " 14:35 ETA " before
        // cleaning.
        Pattern p = Pattern.compile("(.*)·(.*)·(.*)");
        Matcher m = p.matcher(txt.trim());
        if (m.find() && m.groupCount() == 3) {
            extras.etaTime = TextCleaner.cleanText(m.group(1));
            extras.etaDistance = TextCleaner.cleanText(m.group(2));
            // The middle part is split on spaces, then on non-breaking spaces if that gave one
            // piece; quantityValue and quantityUnit are set only for exactly two pieces.
            String[] arrContact = extras.etaDistance.trim().split(" ");
            if (arrContact.length == 1) {
                arrContact = extras.etaDistance.trim().split("\u00A0");
            }
            // Three or more pieces, such as "1 2 km", leave quantityValue and quantityUnit unset.
            if (arrContact.length == 2) {
                extras.quantityValue = arrContact[0];
                extras.quantityUnit = arrContact[1];
            }
            extras.etaArrivalTime = TextCleaner.cleanText(m.group(3));
            // '.' matches any character, so "14:35" matches as well as "14.35". The first choice
            // keeps an AM or PM suffix, for example "2:35 PM". Otherwise the second choice keeps
            // the bare number, for example "14:35".
            p = Pattern.compile("((\\d+.\\d+).*(AM|am|PM|pm)|((\\d+.\\d+)))");
            m = p.matcher(extras.etaArrivalTime);

            if (m.find()) {
                extras.etaArrivalTime = TextCleaner.cleanText(m.group(1));
            }
            // Removes an "ETA" label that the number match did not strip, for example when no
            // number matched.
            extras.etaArrivalTime = extras.etaArrivalTime.replace("ETA", "").trim();
            try {
                // The lookup runs even when quantityValue and quantityUnit were never set.
                extras.quantity = navhelper.NavigationHelper.parseQuantity(extras.quantityValue, extras.quantityUnit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return extras;

    }

    /**
     * Builds Result and creates a NotificationInfo object
     *
     * @param parent
     * @return the result, or null when both text and subtext are empty
     */
    public final NotificationInfo buildResult(Context parent) {
        // Returns null when both text and subtext are empty, even if a title or icon was found.
        if (TextUtils.isEmpty(getText()) && TextUtils.isEmpty(getSubText()))
            return null;
        NotificationInfoBuilder builder = new NotificationInfoBuilder();

        try {
            // A failure while applying the title is printed and the result is still built.
            navhelper.NavigationHelper.applyTitle(parent, builder, getTitle());
        } catch (Exception ig) {
            ig.printStackTrace();
        }
        // The subtext is parsed into the ETA bundle; text and title go into the result unchanged.
        ExtrasBundle e = parseInfo(parent, getSubText());
        builder.icon = getIcon();
        // The category is derived from the same icon that is stored on the builder, which may be
        // null.
        builder.category = IconKind.detect(parent,getIcon());
        return new NotificationInfo(Constants.NAVIGATION_SOURCE, builder, e, getTitle(), getText(), getSubText());
    }

    /**
     * Reads the text of a TextView into text, title or subtext depending on its resource name
     *
     * @param localPackageContext
     * @param txv
     */
    public final void readTextView(Context localPackageContext, TextView txv) {
        // The entry name is looked up in the posting package's resources, because the view ids
        // come from its layout.
        String res = localPackageContext.getResources().getResourceEntryName(txv.getId());

        String s = txv.getText() != null ? txv.getText().toString() : "";

        // The three checks are independent, so the fields set depend only on which fixed names
        // equal res.
        if (res.equals(textId())) {
            setText(s);
            // detail keeps the styling as HTML when the text is Spanned; otherwise it equals the
            // plain text.
            setDetail(txv.getText() instanceof Spanned ? Html.toHtml((Spanned) txv.getText()) : s);
        }
        if (res.equals(titleId())) {
            setTitle(s);
        }

        if (res.equals(subTextId())) {
            setSubText(s);
        }
    }

    /**
     * Walks the view tree and reads the icon and text views inside it
     *
     * @param parent
     * @param localPackageContext
     * @param gp
     */
    public final void walkViews(Context parent, Context localPackageContext, ViewGroup gp) {
        // Depth-first walk over the children: each child is checked for the icon, has a ViewStub
        // inflated first, then has its text read and is descended into if it is a group.
        View childview = null;
        for (int i = 0; i < gp.getChildCount(); i++) {
            try {
                // A null child is skipped. An exception here leaves childview as the previous
                // child.
                childview = gp.getChildAt(i);
                if (childview == null)
                    continue;
            } catch (Exception ignored) {

            }
            String res = null;
            try {
                // Views without a resolvable entry name keep res as null and so never match the
                // icon name.
                res = localPackageContext.getResources().getResourceEntryName(childview.getId());
            } catch (Throwable err) {

                // not found - just keep walking
            }

            // The icon is taken only from an ImageView with this exact entry name.
            if (childview instanceof ImageView && "nav_notification_icon".equals(res)) {
                ImageView iv = (ImageView) childview;
                // The cast assumes a BitmapDrawable; any other drawable throws, which ends
                // inflateRemoteView with null.
                BitmapDrawable bd = (BitmapDrawable) iv.getDrawable();
                setIcon(parent, bd.getBitmap());
            }

            // A stub is replaced by the view it inflates, so that view is inspected by the checks
            // below.
            if(childview instanceof ViewStub) { childview = ((ViewStub) childview).inflate(); }

            // Does this item have text?
            if (childview instanceof TextView) {
                TextView txv = (TextView) childview;
                txv.getText();
                readTextView(localPackageContext, txv);
            }
            // iterate any further down?
            if (childview instanceof ViewGroup) {
                // Recursion goes down to the leaves, and a later view overwrites a field set by an
                // earlier one with the same name.
                walkViews(parent, localPackageContext, (ViewGroup) childview);
            }
        }

    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Sets the detail variable
     */
    public void setDetail(String d) {
        this.detail = d;
    }

    /**
     * Sets the icon from Bitmap
     *
     * @param parent
     * @param icon1
     */
    public void setIcon(Context parent, Bitmap icon1) {
        // The context is not used; the bitmap is stored as given.
        this.icon = icon1;
    }

    @Override
    public String toString() {

        return super.toString();
    }

    /**
     * Sets the icon from Icon object
     *
     * @param parent
     * @param icon1
     */
    public void setIconFromIcon(Context parent, Icon icon1) {
        try {
            // The drawable is loaded in the context of the NAVIGATION_SOURCE package, not the
            // posting package. If that package is not installed, the icon keeps its previous
            // value.
            this.icon = AppUtils.drawableToBitmap(icon1.loadDrawable(parent.createPackageContext(Constants.NAVIGATION_SOURCE, Context.CONTEXT_IGNORE_SECURITY)));
        } catch (PackageManager.NameNotFoundException e) {
            // Could not find the package!
        }
    }

    /**
     * Sets the SubText
     *
     * @param s
     */
    public void setSubText(String s) {
        this.subText = s;
    }

    /**
     * Sets the to title
     *
     * @param t
     */
    public void setTitle(String t) {
        this.title = t;
    }
}
