/*
 * Builds links to the shop web page and opens them in a Custom Tab or in the in-app
 * WebBrowserActivity, as AppUtils.useSystemBrowser decides. The base address comes from
 * getBaseUrl, which assembles it from bytes at run time. The query adds a type code, the shop user
 * id, the device name and the locale. openShop and openShopWithCount share one path, while
 * openShopForBuy builds a different query. When URL encoding fails, both paths fall back to a
 * shorter URL rather than abandoning the launch.
 */
package bravenia;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.helper.ralrenia.WatchfaceRepository;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import app.plugin.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import androidx.browser.customtabs.CustomTabsIntent;

public class BraveNia {

    // Builds a fixed string from shifted constants.
    public static String getHiddenString(){
        // Each constant is shifted right without sign and cast to byte, which keeps its low eight
        // bits. The anonymous object's toString does the work and is called at once.
        return  new Object(){
            public int seed;

            @Override
            public String toString() {
                seed = 197363904;
                byte[] buf = {(byte) (1248349445 >>> 16), (byte) (609078916 >>> 5), (byte) (1699945731 >>> 6),
                        (byte) (-647557610 >>> 12), (byte) (-729690809 >>> 10), (byte) (-329267083 >>> 1),
                        (byte) (-160562082 >>> 1), (byte) (955825425 >>> 10), (byte) (1267527622 >>> 9),
                        (byte) (-1594953530 >>> 17), (byte) (1807680770 >>> 19), (byte) (292908413 >>> 19),
                        (byte) (1445300554 >>> 10), (byte) (1816097682 >>> 21), (byte) (1400039070 >>> 19),
                        (byte) (550184695 >>> 11), (byte) (-1922159077 >>> 16), (byte) (-325329321 >>> 14),
                        (byte) (2080411268 >>> 5), (byte) (-1278318210 >>> 8), (byte) (1787571397 >>> 5),
                        (byte) (-159466249 >>> 7), (byte) (1293835381 >>> 9), (byte) (1714643190 >>> 20),
                        (byte) (-122185893 >>> 15), (byte) (1683058040 >>> 8), (byte) (-192745101 >>> 12),
                        (byte) (-2052993112 >>> 10), (byte) (-1957488078 >>> 6), (byte) (-1213136252 >>> 23),
                        (byte) (913361094 >>> 16), (byte) (197363904 >>> 22)};
                // new String(byte[]) decodes with the platform default charset.
                return new String(buf);
            }
        }.toString();
    }

    // Builds the shop base URL from shifted constants.
    public static String getBaseUrl(){
        // Built the same way as getHiddenString: an unsigned shift, then the low eight bits as one
        // byte per character.
        return  new Object(){
            public int seed;

            @Override
            public String toString() {
                seed = 879770692;
                byte[] buf = {(byte) (2040693672 >>> 18), (byte) (-477196968 >>> 13), (byte) (-1173726539 >>> 23),
                        (byte) (-295991818 >>> 11), (byte) (1559415401 >>> 22), (byte) (587001066 >>> 2),
                        (byte) (-29275186 >>> 6), (byte) (-1560338510 >>> 20), (byte) (249959343 >>> 21),
                        (byte) (1002245961 >>> 23), (byte) (-174377093 >>> 4), (byte) (-439412847 >>> 21),
                        (byte) (-1322183413 >>> 23), (byte) (-188582836 >>> 17), (byte) (-977778601 >>> 18),
                        (byte) (965853081 >>> 18), (byte) (-1223112540 >>> 23), (byte) (-1377357652 >>> 21),
                        (byte) (1907269425 >>> 13), (byte) (-1535531583 >>> 10), (byte) (-1859281996 >>> 10),
                        (byte) (384966989 >>> 17), (byte) (780798639 >>> 24), (byte) (-1364430218 >>> 13),
                        (byte) (-526660345 >>> 14), (byte) (1205559493 >>> 14), (byte) (-437570346 >>> 21),
                        (byte) (241232666 >>> 21), (byte) (1737190215 >>> 3), (byte) (2044358623 >>> 8),
                        (byte) (-413045245 >>> 5), (byte) (1724249216 >>> 13), (byte) (-1324620142 >>> 4),
                        (byte) (-2036593806 >>> 3), (byte) (-2080983663 >>> 2), (byte) (911921522 >>> 20),
                        (byte) (1228681930 >>> 15), (byte) (389202984 >>> 23), (byte) (-761852288 >>> 12),
                        (byte) (-570736341 >>> 11), (byte) (879770692 >>> 16)};
                return new String(buf);
            }
        }.toString();
    }

    /**
     * Returns the default locale's language tag URL-encoded, so en-US stays en-US. If UTF-8 is
     * unsupported it returns an empty string.
     */
    public static String getEncodedLanguage() {
        String language = "";

        try {

            Locale locale = java.util.Locale.getDefault();


            language = URLEncoder.encode(locale.toLanguageTag(), "UTF-8");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        return language;
    }


    /**
     * Same as openShopWithCount with 0, so no c parameter is added.
     */
    public static void openShop(Context context) {

        openShopWithCount(context, 0);

    }

    public static void openShopWithCount(Context context, int quantity) {

        UserPreferences userPreferences = UserPreferences.getInstance(context);

        String baseUrl;

        try {
            // In the query, t is the type code, s the shop user id, b the device name and l the
            // language. Only b and l are URL-encoded; the other values are appended as they come.
            baseUrl = getBaseUrl() + "?t=" + WatchfaceRepository.getInstance().getTypeCode(userPreferences)
                    + "&s=" + userPreferences.getShopUserId()
                    + "&b=" + URLEncoder.encode(userPreferences.getDeviceName(), "UTF-8")
                    + "&l=" + getEncodedLanguage();

            // A quantity of 3 appends &c=3, while zero or a negative value leaves c out.
            if (quantity > 0)
                baseUrl += "&" + "c=" + quantity;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On failure the whole query is dropped and the bare base URL is opened.
            baseUrl = getBaseUrl();
        }


        // Uses a Custom Tab when the system browser is preferred, with the page title shown.
        if (AppUtils.useSystemBrowser(context)) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.setShowTitle(true);

            builder.build().launchUrl(context, Uri.parse(baseUrl));


        } else {

            // The in-app browser gets the shop title, the integer 2 and the URL, plus the
            // openBlankExternal flag and a colour extra.
            Intent intent = new Intent(context, WebBrowserActivity.class);

            intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.shop));
            intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
            intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", baseUrl);

            intent.putExtra("openBlankExternal", true);

            intent.putExtra("color", "#F27600");

            context.startActivity(intent);

        }
    }

    public static void openShopForBuy(Context context) {

        // A null context returns at once, before any preference lookup.
        if (context == null) return;


        UserPreferences userPreferences = UserPreferences.getInstance(context);

        // The buy query starts with p=b, then aV from StringTable.firstChar() and the shop user
        // id; the language is appended after l= below.
        String baseUrl = getBaseUrl() + "?p=b&aV=" + StringTable.firstChar() + "&s=" + userPreferences.getShopUserId() + "&l=";

        try {

            Locale locale = java.util.Locale.getDefault();

            baseUrl += URLEncoder.encode(locale.toLanguageTag(), "UTF-8");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

            // On failure l gets the literal value none, and the rest of the query is kept.
            baseUrl += "none";
        }

        if (AppUtils.useSystemBrowser(context)) {

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

            builder.setShowTitle(true);

            builder.build().launchUrl(context, Uri.parse(baseUrl));


        } else {

            Intent intent = new Intent(context, WebBrowserActivity.class);

            intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.shop));
            intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
            intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", baseUrl);

            intent.putExtra("openBlankExternal", true);

            intent.putExtra("color", "#F27600");

            context.startActivity(intent);

        }

    }

}
