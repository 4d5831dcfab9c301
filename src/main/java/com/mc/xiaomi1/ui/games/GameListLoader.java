/*
 * Loads a list of popular games from a remote JSON endpoint and turns each entry into a GameItem.
 * The endpoint address, list id and play subdomain are each assembled at run time from fixed byte
 * values inside an anonymous object's toString. fetchTopGames builds the request URL from the
 * first two plus the device language. It then runs a blocking request and parses the reply,
 * passing every game link through replaceGamezopHost so it points at the built subdomain. The
 * caller gets the games sorted, reversed and capped at 50, or an empty list on any error.
 */
package com.mc.xiaomi1.ui.games;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mc.xiaomi1.model.UserPreferences;

import cz.msebera.android.httpclient.Header;

import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameListLoader {

    /**
     * Returns a 32-character string built byte by byte; each byte is the low 8 bits of a constant
     * after an unsigned right shift, decoded with the platform default charset.
     */
    public static String getApiUrl() {

        return new Object() {
            public int seed;
            @Override
            public String toString() {
                byte[] buf = new byte[32];
                seed = 264157682;
                buf[0] = (byte) ((-1597173489) >>> 13);
                buf[1] = (byte) ((1838183439) >>> 8);
                buf[2] = (byte) ((1951181178) >>> 24);
                buf[3] = (byte) ((-1917667324) >>> 7);
                buf[4] = (byte) ((120686738) >>> 20);
                buf[5] = (byte) ((1765422931) >>> 16);
                buf[6] = (byte) ((1083682188) >>> 15);
                buf[7] = (byte) ((-591408811) >>> 18);
                buf[8] = (byte) ((1847434707) >>> 21);
                buf[9] = (byte) ((984858042) >>> 23);
                buf[10] = (byte) ((-1656911080) >>> 10);
                buf[11] = (byte) ((-1021121092) >>> 12);
                buf[12] = (byte) ((1262298797) >>> 19);
                buf[13] = (byte) ((-1788768618) >>> 16);
                buf[14] = (byte) ((-76794349) >>> 19);
                buf[15] = (byte) ((-1239837129) >>> 10);
                buf[16] = (byte) ((105051345) >>> 9);
                buf[17] = (byte) ((-753287373) >>> 10);
                buf[18] = (byte) ((796768263) >>> 7);
                buf[19] = (byte) ((125615097) >>> 10);
                buf[20] = (byte) ((-1465097150) >>> 13);
                buf[21] = (byte) ((703732683) >>> 6);
                buf[22] = (byte) ((-357116912) >>> 12);
                buf[23] = (byte) ((2060189674) >>> 14);
                buf[24] = (byte) ((-1044692521) >>> 15);
                buf[25] = (byte) ((-1555627216) >>> 4);
                buf[26] = (byte) ((2006514042) >>> 3);
                buf[27] = (byte) ((-601490226) >>> 1);
                buf[28] = (byte) ((-1743605572) >>> 7);
                buf[29] = (byte) ((1518974501) >>> 10);
                buf[30] = (byte) ((425984449) >>> 22);
                buf[31] = (byte) ((264157682) >>> 7);
                return new String(buf);
            }
        }.toString();

    }

    /**
     * Builds the 9-byte list id sent as the id query parameter, in the same way as getApiUrl.
     */
    public static String getGameListId() {

        return new Object() {
            public int seed;
            @Override
            public String toString() {
                byte[] buf = new byte[9];
                seed = 1395247522;
                buf[0] = (byte) ((-1367699639) >>> 11);
                buf[1] = (byte) ((1270694684) >>> 3);
                buf[2] = (byte) ((-2094640021) >>> 6);
                buf[3] = (byte) ((848120655) >>> 13);
                buf[4] = (byte) ((-1329119340) >>> 12);
                buf[5] = (byte) ((-1666873835) >>> 22);
                buf[6] = (byte) ((2068978555) >>> 7);
                buf[7] = (byte) ((732030650) >>> 4);
                buf[8] = (byte) ((1395247522) >>> 22);
                return new String(buf);
            }
        }.toString();

    }

    /**
     * Builds the 9-byte host label that replaceGamezopHost puts in front of the fixed play domain.
     */
    public static String getPlaySubdomain() {

        return new Object() {
            public int seed;
            @Override
            public String toString() {
                byte[] buf = new byte[9];
                seed = -1549014824;
                buf[0] = (byte) ((1594105287) >>> 2);
                buf[1] = (byte) ((-705922658) >>> 13);
                buf[2] = (byte) ((237838010) >>> 21);
                buf[3] = (byte) ((759816537) >>> 21);
                buf[4] = (byte) ((-483498971) >>> 13);
                buf[5] = (byte) ((-879563350) >>> 19);
                buf[6] = (byte) ((916244439) >>> 24);
                buf[7] = (byte) ((-1582472992) >>> 18);
                buf[8] = (byte) ((-1549014824) >>> 1);
                return new String(buf);
            }
        }.toString();

    }

    public static String replaceGamezopHost(String url) {
        return url.replaceAll("https://.*\\.play\\.gamezop\\.com",
                "https://" + getPlaySubdomain() + ".play.gamezop.com");
    }

    public static String fixGamezopUrl(String src) {
        return replaceGamezopHost(src);
    }

    /**
     * SyncHttpClient blocks the calling thread until the handler has run, so the list is already
     * filled or left empty when it is returned.
     */
    public static List fetchTopGames(Context context) {

        List games = new ArrayList();
        UserPreferences.getInstance(context);
        RequestParams rp = new RequestParams();
        SyncHttpClient client = new SyncHttpClient();
        // The language is the bare ISO code of the default locale, for example "en", with no
        // country part.
        client.get(getApiUrl() + "?id=" + getGameListId() + "&lang=" + Locale.getDefault().getLanguage(), rp,   new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A null body returns early and leaves the list empty.
                if (bytes == null) return;
                try {
                    String resp = new String(bytes);
                    JSONObject object = new JSONObject(resp);
                    JSONArray arr = object.getJSONArray("games");
                    // Each entry needs url, assets.cover, name, categories and gamePlays; if any
                    // one is missing, getString/getJSONObject throws and the catch empties the
                    // whole list.
                    for (int ix = 0; ix < arr.length(); ix++) {
                        JSONObject element = arr.getJSONObject(ix);
                        GameItem gi = new GameItem();
                        String link = element.getString("url");
                        String cover = element.getJSONObject("assets").getString("cover");
                        JSONObject objName = element.getJSONObject("name");
                        // The title is the value under whichever key AppUtils.firstKeyOf picks
                        // from the name object.
                        String title = objName.getString(AppUtils.firstKeyOf(objName));
                        JSONObject objCats = element.getJSONObject("categories");
                        // Only the first category in the array under the chosen key is kept.
                        String cat = objCats.getJSONArray(AppUtils.firstKeyOf(objCats)).getString(0);
                        int plays = element.getInt("gamePlays");
                        gi.category = cat;
                        gi.link = GameListLoader.fixGamezopUrl(link);
                        gi.packageName = cover;
                        gi.title = title;
                        gi.sortOrder = plays;
                        games.add(gi);
                    }
                    // Sorting by GameItem's natural order and then reversing gives a descending
                    // order under that comparison.
                    Collections.sort(games);
                    Collections.reverse(games);

                    // Copying the first 50 before clearing is needed because subList is a view of
                    // games; for example, 80 parsed games leave entries 0 to 49.
                    if (games.size() > 50) {
                        ArrayList arrayList = new ArrayList(games.subList(0, 50));
                        games.clear();
                        games.addAll(arrayList);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                    games.clear();
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                games.clear();
            }
        });
        return games;
    }
}
