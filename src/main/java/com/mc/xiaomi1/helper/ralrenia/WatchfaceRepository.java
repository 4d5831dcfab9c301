package com.mc.xiaomi1.helper.ralrenia;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.widget.ImageView;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.text.HexAesCipher;

import app.config.ResourceSignature;

import app.plugin.AppUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mc.xiaomi1.model.Timestamped;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.model.Watchface;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.ralrenia.WatchfaceUploadActivity;

import com.mc.xiaomi1.helper.ralrenia.bandbbs.BandbbsResponse;

import cz.msebera.android.httpclient.Header;

import watchface.WatchfaceItem;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;

import org.json.JSONObject;

public class WatchfaceRepository {

    public static final WatchfaceRepository INSTANCE = new WatchfaceRepository();
    public static List cachedCategories;
    public static long lastFetchTime = 0;

    public static String hashText(String input) {
        return sha1(input.getBytes());
    }

    public static String sha1(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(data, 0, data.length);
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            int nibble = (b >>> 4) & 0x0F;
            for (int i = 0; i < 2; i++) {
                char c = (nibble >= 0 && nibble <= 9) ? (char) ('0' + nibble) : (char) ('a' + (nibble - 10));
                sb.append(c);
                nibble = b & 0x0F;
            }
        }
        return sb.toString();
    }

    public static WatchfaceRepository getInstance() {
        return INSTANCE;
    }

    // Maps the connected device model to the server's watchface type code
    public int getTypeCode(UserPreferences prefs) {
        if (prefs.isMiBand7Pro()) return 1001;
        if (prefs.isMiBand8()) return 1002;
        if (prefs.isRedmiBand2()) return 1003;
        if (prefs.isRedmiWatch3()) return 1004;
        if (prefs.isRedmiWatch3Active()) return 1005;
        if (prefs.isWatchS2Variant() || prefs.isWatchS2Edition() || prefs.isWatchS2()) return 1006;
        if (prefs.isWatchS1Pro()) return 1007;
        if (prefs.isMiBand8Pro()) return 1008;
        if (prefs.isRedmiWatch2()) return 1009;
        if (prefs.isRedmiWatch2Lite() || prefs.isRedmiWatch2LiteVariant()) return 1010;
        if (prefs.isWatchS3()) return 1011;
        if (prefs.isMiColor()) return 1012;
        if (prefs.isMiColor2()) return 1013;
        if (prefs.isMiBand8Active()) return 1014;
        if (prefs.isRedmiWatch4() || prefs.isRedmiWatchMove()) return 1015;
        if (prefs.isMiBand9()) return 1016;
        if (prefs.isRedmiWatch5Active()) return 1017;
        if (prefs.isRedmiWatch5Lite()) return 1018;
        if (prefs.isMiBand9Pro()) return 1019;
        if (prefs.isMiBand9Active()) return 1020;
        if (prefs.isWatchS4() || prefs.isWatchS4_41mm()) return 1021;
        if (prefs.isRedmiBand3()) return 1022;
        if (prefs.isRedmiWatch5()) return 1023;
        if (prefs.isMiBand10()) return 1024;
        return prefs.getWatchfaceType();
    }

    public List fetchCategories(Context context) {
        final List results = new ArrayList();
        UserPreferences prefs = UserPreferences.getInstance(context);
        HexAesCipher cipher = new HexAesCipher();
        String passKey = new Object() {
            public int seed;

            public String toString() {
                seed = -1386779627;
                byte[] bytes = new byte[]{
                    (byte) (1109805152 >>> 24), (byte) (-1844321205 >>> 22), (byte) (-1930902093 >>> 9), (byte) (731601837 >>> 14),
                    (byte) (1384548806 >>> 13), (byte) (1756911993 >>> 15), (byte) (470673576 >>> 1), (byte) (1418720835 >>> 4),
                    (byte) (1656466054 >>> 5), (byte) (1174611541 >>> 11), (byte) (-1970425476 >>> 17), (byte) (-1739587582 >>> 22),
                    (byte) (226522156 >>> 4), (byte) (-165171525 >>> 20), (byte) (1291477937 >>> 3), (byte) (-2137220479 >>> 6),
                    (byte) (1423182135 >>> 14), (byte) (-1986586022 >>> 21), (byte) (-1735014188 >>> 22), (byte) (1405441256 >>> 8),
                    (byte) (-1309527911 >>> 11), (byte) (-1546863818 >>> 19), (byte) (-510180604 >>> 18), (byte) (-1386779627 >>> 12)
                };
                return new String(bytes);
            }
        }.toString();
        String token;
        try {
            String plainText = System.currentTimeMillis() / 1000 + "_" + passKey;
            byte[] encrypted = cipher.encrypt(plainText);
            token = HexAesCipher.toHex(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return results;
        }
        String endpoint = ScoreCalculator.getBaseUrl() + AppUtils.decodeString("");
        RequestParams params = new RequestParams();
        params.put("t", token);
        params.put("w", getInstance().getTypeCode(prefs));
        AsyncHttpClient client = new SyncHttpClient();
        client.post(endpoint, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                if (body != null) {
                    try {
                        String str = new String(body);
                        WatchfaceLabel[] categories = new Gson().fromJson(str, WatchfaceLabel[].class);
                        if (categories != null) {
                            results.addAll(Arrays.asList(categories));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // Failed
            }
        });
        return results;
    }

    public List fetchLatestRalrenia(Context context) {
        final List results = new ArrayList();
        UserPreferences prefs = UserPreferences.getInstance(context);
        HexAesCipher cipher = new HexAesCipher();
        String passKey = new Object() {
            public int seed;

            public String toString() {
                seed = -905635987;
                byte[] bytes = new byte[]{
                    (byte) (633888047 >>> 13), (byte) (-1841893532 >>> 22), (byte) (149341617 >>> 9), (byte) (-307156203 >>> 21),
                    (byte) (-1380627142 >>> 6), (byte) (945636782 >>> 23), (byte) (-1234527210 >>> 13), (byte) (-1009368970 >>> 12),
                    (byte) (1086578003 >>> 2), (byte) (2115388032 >>> 12), (byte) (-167401267 >>> 5), (byte) (-1942618049 >>> 21),
                    (byte) (351865078 >>> 10), (byte) (-2052911009 >>> 11), (byte) (-949138954 >>> 20), (byte) (-1519015470 >>> 10),
                    (byte) (-1437543161 >>> 16), (byte) (1285596968 >>> 24), (byte) (-1404204379 >>> 21), (byte) (2015532323 >>> 6),
                    (byte) (-2120672259 >>> 10), (byte) (-655912310 >>> 12), (byte) (1704415972 >>> 24), (byte) (-905635987 >>> 4)
                };
                return new String(bytes);
            }
        }.toString();
        String token;
        try {
            String plainText = System.currentTimeMillis() / 1000 + "_" + passKey;
            byte[] encrypted = cipher.encrypt(plainText);
            token = HexAesCipher.toHex(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return results;
        }
        String resSig = ResourceSignature.get();
        String endpoint = ScoreCalculator.getBaseUrl() + AppUtils.decodeString("");
        RequestParams params = new RequestParams();
        params.put("t", token);
        params.put("w", getInstance().getTypeCode(prefs));
        params.put("rs", resSig);
        params.put("v", 2);
        AsyncHttpClient client = new SyncHttpClient();
        client.post(endpoint, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                if (body != null) {
                    try {
                        String str = new String(body);
                        Gson gson = new Gson();
                        WatchfaceCatalog data = gson.fromJson(str, WatchfaceCatalog.class);
                        if (data != null) {
                            data.resolveUrls(resSig);
                            results.addAll(data.getAllRalrenia());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // Failed
            }
        });
        return results;
    }

    public void submitWatchface(Context context, final Watchface watchface, final ValueCallback callback) {
        UserPreferences prefs = UserPreferences.getInstance(context);
        HexAesCipher cipher = new HexAesCipher();
        String passKey = WatchfaceUploadActivity.getTokenKey();
        String token;
        try {
            String plainText = System.currentTimeMillis() / 1000 + "_" + passKey;
            byte[] encrypted = cipher.encrypt(plainText);
            token = HexAesCipher.toHex(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("t", token);
        params.put("type", getInstance().getTypeCode(prefs));
        params.put("name", watchface.getId());
        AsyncHttpClient client = new SyncHttpClient();

        String endpoint = ScoreCalculator.getBaseUrl() + new Object() {
            public int seed;

            public String toString() {
                seed = 1951006572;
                byte[] bytes = new byte[]{
                    (byte) (-1646453765 >>> 18), (byte) (-310026762 >>> 18), (byte) (-1167400009 >>> 23), (byte) (-1218039271 >>> 12),
                    (byte) (-826448249 >>> 4), (byte) (-1286027009 >>> 23), (byte) (-805954169 >>> 12), (byte) (1801693672 >>> 16),
                    (byte) (387535596 >>> 14), (byte) (885193045 >>> 12), (byte) (590998148 >>> 19), (byte) (-1416006454 >>> 14),
                    (byte) (1951006572 >>> 24)
                };
                return new String(bytes);
            }
        }.toString();

        client.post(endpoint, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                if (body != null) {
                    try {
                        String str = new String(body);
                        JSONObject obj = new JSONObject(str);
                        int status = obj.getInt("status");
                        if (status <= 0) {
                            return;
                        }
                        callback.accept(obj);
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                callback.accept(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                callback.accept(null);
            }
        });
    }

    public void loadPreview(Context context, Watchface watchface, ImageView imageView) {
        LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
        String baseHost = watchface.getBaseHost();
        if (!TextUtils.isEmpty(baseHost)) {
            headersBuilder.addHeader("Referer", baseHost);
        }
        try {
            String ua = WebSettings.getDefaultUserAgent(context);
            if (!TextUtils.isEmpty(ua)) {
                headersBuilder.addHeader("User-Agent", ua);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Headers headers = headersBuilder.build();
        GlideUrl url = new GlideUrl(watchface.getPictureUrl(), headers);
        if (watchface.isGifPicture()) {
            Glide.with(context).asGif().load(url).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }

    public void reportCustomizable(Context context, Watchface watchface) {
        if (watchface == null || TextUtils.isEmpty(watchface.getId())) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        HexAesCipher cipher = new HexAesCipher();
        String acType = new Object() {
            public int seed;

            public String toString() {
                seed = 331023906;
                byte[] bytes = new byte[]{
                    (byte) (-1401995000 >>> 2), (byte) (504660209 >>> 12), (byte) (-1325132963 >>> 23), (byte) (2082696293 >>> 11), (byte) (-2110489852 >>> 16),
                    (byte) (-1976037536 >>> 15), (byte) (-1525339227 >>> 14), (byte) (845479008 >>> 23), (byte) (1522500947 >>> 2),
                    (byte) (-630115731 >>> 7), (byte) (-1554027217 >>> 23), (byte) (-17473173 >>> 8), (byte) (-904914762 >>> 19),
                    (byte) (-1404283730 >>> 21), (byte) (419133083 >>> 8), (byte) (-1330042155 >>> 1), (byte) (759381414 >>> 18),
                    (byte) (1439904717 >>> 14), (byte) (-167197253 >>> 9), (byte) (842534568 >>> 1), (byte) (1288229966 >>> 13),
                    (byte) (-507386617 >>> 10), (byte) (1944387786 >>> 1), (byte) (331023906 >>> 15)
                };
                return new String(bytes);
            }
        }.toString();

        String token;
        try {
            String plainText = System.currentTimeMillis() / 1000 + "_" + acType;
            byte[] encrypted = cipher.encrypt(plainText);
            token = HexAesCipher.toHex(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        String endpoint = ScoreCalculator.getBaseUrl() + AppUtils.decodeString("");
        RequestParams params = new RequestParams();
        params.put("t", token);
        params.put("w", getInstance().getTypeCode(prefs));
        params.put("s", -2);
        params.put("id", watchface.getId());
        params.put("v", AppUtils.getVersion());
        AsyncHttpClient client = new SyncHttpClient();
        client.post(endpoint, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                if (body != null) {
                    try {
                        new String(body);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // Failed
            }
        });
    }

    public void fetchPictureUrl(Watchface watchface, final ValueCallback callback) {
        if (watchface == null) {
            return;
        }
        HexAesCipher cipher = new HexAesCipher();
        String passKey = WatchfaceUploadActivity.getTokenKey();
        String token;
        try {
            String plainText = System.currentTimeMillis() / 1000 + "_" + passKey;
            byte[] encrypted = cipher.encrypt(plainText);
            token = HexAesCipher.toHex(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("t", token);
        params.put("name", watchface.getId());
        AsyncHttpClient client = new SyncHttpClient();
        client.setTimeout(240000);
        client.setResponseTimeout(240000);
        client.setConnectTimeout(240000);

        String endpoint = ScoreCalculator.getBaseUrl() + new Object() {
            public int seed;

            public String toString() {
                seed = -1256560484;
                byte[] bytes = new byte[]{
                    (byte) (-1494343534 >>> 17), (byte) (-1025317694 >>> 1), (byte) (1573409233 >>> 2), (byte) (1801708867 >>> 16),
                    (byte) (1262987057 >>> 19), (byte) (933599646 >>> 6), (byte) (-2018463196 >>> 15), (byte) (-693531186 >>> 10),
                    (byte) (240768598 >>> 4), (byte) (101048675 >>> 13), (byte) (1998628888 >>> 20), (byte) (-731473545 >>> 6),
                    (byte) (-1372007844 >>> 21), (byte) (61509990 >>> 19), (byte) (-1986578364 >>> 18), (byte) (-2034308195 >>> 3),
                    (byte) (-1683617676 >>> 19), (byte) (-1641638736 >>> 6), (byte) (-883792465 >>> 8), (byte) (-80945327 >>> 13),
                    (byte) (1602716561 >>> 3), (byte) (-1252440321 >>> 14), (byte) (80300493 >>> 2), (byte) (-1256560484 >>> 8)
                };
                return new String(bytes);
            }
        }.toString();

        client.post(endpoint, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                if (body != null) {
                    try {
                        String str = new String(body);
                        JSONObject obj = new JSONObject(str);
                        int status = obj.getInt("status");
                        if (status <= 0) {
                            callback.accept("");
                            return;
                        }
                        callback.accept(obj.getString("pictureUrl"));
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                callback.accept("");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                callback.accept("");
            }
        });
    }

    public List fetchBandBbsList(Context context, int pageIndex) {
        final List results = new ArrayList();
        long timestamp = System.currentTimeMillis() / 1000 * 1000;
        String toHash = timestamp + new Object() {
            public int seed;

            public String toString() {
                seed = 456222659;
                byte[] bytes = new byte[]{
                    (byte) (-1146952084 >>> 4), (byte) (-888035681 >>> 19), (byte) (-1991035902 >>> 12), (byte) (1502969854 >>> 18),
                    (byte) (1811960211 >>> 2), (byte) (-174772158 >>> 18), (byte) (-622438264 >>> 22), (byte) (-1056749268 >>> 11),
                    (byte) (-1738928731 >>> 22), (byte) (-904819944 >>> 11), (byte) (1874641853 >>> 10), (byte) (-494476431 >>> 13),
                    (byte) (-812076439 >>> 15), (byte) (-1130226842 >>> 7), (byte) (-1895786022 >>> 7), (byte) (818921437 >>> 17),
                    (byte) (1177777384 >>> 21), (byte) (1816512098 >>> 1), (byte) (-351374742 >>> 14), (byte) (-2095696650 >>> 12),
                    (byte) (-840410688 >>> 3), (byte) (-1718555381 >>> 23), (byte) (-441857331 >>> 11), (byte) (1663998259 >>> 20),
                    (byte) (-556937023 >>> 14), (byte) (-1771594509 >>> 7), (byte) (2109208102 >>> 4), (byte) (903970178 >>> 24),
                    (byte) (1393739554 >>> 19), (byte) (578986399 >>> 3), (byte) (428360366 >>> 23), (byte) (456222659 >>> 19)
                };
                return new String(bytes);
            }
        }.toString();

        String token = hashText(toHash);

        String baseUrl = new Object() {
            public int seed;

            public String toString() {
                seed = -365316028;
                byte[] bytes = new byte[]{
                    (byte) (1746092267 >>> 24), (byte) (-1926325632 >>> 13), (byte) (975661907 >>> 23), (byte) (-1636811726 >>> 16),
                    (byte) (2002547763 >>> 9), (byte) (803097257 >>> 24), (byte) (1474492480 >>> 12), (byte) (1283737906 >>> 22),
                    (byte) (1281839307 >>> 22), (byte) (912539263 >>> 17), (byte) (-503638167 >>> 7), (byte) (-1553024273 >>> 20),
                    (byte) (1858933718 >>> 14), (byte) (1912101234 >>> 3), (byte) (651002902 >>> 14), (byte) (940820236 >>> 5),
                    (byte) (-717033764 >>> 12), (byte) (1218891063 >>> 6), (byte) (828842031 >>> 24), (byte) (-217865746 >>> 12),
                    (byte) (-1890710453 >>> 14), (byte) (-217685944 >>> 20), (byte) (-835136315 >>> 16), (byte) (-1872504446 >>> 17),
                    (byte) (-1844133903 >>> 10), (byte) (-1192790239 >>> 8), (byte) (1086515847 >>> 17), (byte) (-1421942317 >>> 2),
                    (byte) (738354052 >>> 8), (byte) (-1268782044 >>> 23), (byte) (1858880077 >>> 17), (byte) (910656271 >>> 3),
                    (byte) (1282314010 >>> 21), (byte) (140884342 >>> 16), (byte) (120550801 >>> 16), (byte) (-1167297005 >>> 16),
                    (byte) (1099626129 >>> 4), (byte) (-1043437376 >>> 13), (byte) (-61246223 >>> 8), (byte) (-97568980 >>> 16),
                    (byte) (119735720 >>> 20), (byte) (646983063 >>> 2), (byte) (411447983 >>> 12), (byte) (901760139 >>> 18),
                    (byte) (1532751172 >>> 22), (byte) (2093118316 >>> 3), (byte) (62958997 >>> 2), (byte) (1850760017 >>> 24),
                    (byte) (-1440016084 >>> 6), (byte) (-365316028 >>> 15)
                };
                return new String(bytes);
            }
        }.toString();
        String endpoint = baseUrl + "/" + pageIndex + "/12?t=" + timestamp + "&token=" + token;

        RequestParams params = new RequestParams();
        AsyncHttpClient client = new SyncHttpClient();
        client.get(endpoint, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                if (body != null) {
                    try {
                        String str = new String(body);
                        BandbbsResponse resp = new Gson().fromJson(str, BandbbsResponse.class);
                        if (resp != null) {
                            UserPreferences prefs = UserPreferences.getInstance(context);
                            results.addAll(resp.filterByPreferences(prefs));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // Failed
            }
        });
        return results;
    }

    public List searchLatest(Context context, ArrayList filterBrands, String filterContent, long afterTimestamp) {
        final List results = new ArrayList();
        UserPreferences prefs = UserPreferences.getInstance(context);
        HexAesCipher cipher = new HexAesCipher();
        String passKey = new Object() {
            public int seed;

            public String toString() {
                seed = 2003566289;
                byte[] bytes = new byte[]{
                    (byte) (-1707204343 >>> 7), (byte) (848253442 >>> 6), (byte) (1724139332 >>> 17), (byte) (-1339186283 >>> 13),
                    (byte) (1967200836 >>> 7), (byte) (705239940 >>> 3), (byte) (-1636595375 >>> 2), (byte) (762956577 >>> 3),
                    (byte) (-1152044142 >>> 14), (byte) (709988409 >>> 10), (byte) (439435917 >>> 1), (byte) (461001093 >>> 2),
                    (byte) (1108401315 >>> 24), (byte) (1652771985 >>> 24), (byte) (-1898993251 >>> 21), (byte) (1760383451 >>> 13),
                    (byte) (-268940776 >>> 5), (byte) (425891855 >>> 9), (byte) (234248329 >>> 6), (byte) (149594657 >>> 11),
                    (byte) (-476723000 >>> 5), (byte) (-1676570820 >>> 5), (byte) (212961031 >>> 21), (byte) (2003566289 >>> 20)
                };
                return new String(bytes);
            }
        }.toString();
        String token;
        try {
            String plainText = System.currentTimeMillis() / 1000 + "_" + passKey;
            byte[] encrypted = cipher.encrypt(plainText);
            token = HexAesCipher.toHex(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return results;
        }
        String resSig = ResourceSignature.get();
        String endpoint = ScoreCalculator.getBaseUrl() + AppUtils.decodeString("");
        RequestParams params = new RequestParams();
        params.put("t", token);
        params.put("w", getInstance().getTypeCode(prefs));
        params.put("fB", AppUtils.serializeList(filterBrands));
        params.put("fC", filterContent);
        params.put("a", afterTimestamp);
        params.put("rs", resSig);
        params.put("v", 2);
        AsyncHttpClient client = new SyncHttpClient();
        client.post(endpoint, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                if (body != null) {
                    try {
                        String str = new String(body);
                        Gson gson = new Gson();
                        WatchfaceCatalog data = gson.fromJson(str, WatchfaceCatalog.class);
                        if (data != null) {
                            data.resolveUrls(resSig);
                            results.addAll(data.getAllRalrenia());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // Failed
            }
        });
        return results;
    }

    public List searchTop(Context context, ArrayList filterBrands, String filterContent, int minId, int maxId) {
        final List results = new ArrayList();
        UserPreferences prefs = UserPreferences.getInstance(context);
        HexAesCipher cipher = new HexAesCipher();
        String passKey = new Object() {
            public int seed;

            public String toString() {
                seed = 1019548120;
                byte[] bytes = new byte[]{
                    (byte) (687817276 >>> 8), (byte) (685203747 >>> 2), (byte) (313811665 >>> 8), (byte) (1731646166 >>> 15),
                    (byte) (219637371 >>> 22), (byte) (-858515231 >>> 1), (byte) (1671910435 >>> 8), (byte) (957047814 >>> 8),
                    (byte) (567514393 >>> 6), (byte) (-1624601911 >>> 1), (byte) (-389825462 >>> 21), (byte) (-1171241445 >>> 4),
                    (byte) (1933735602 >>> 16), (byte) (-1320058256 >>> 23), (byte) (-960803825 >>> 15), (byte) (-731835565 >>> 3),
                    (byte) (1348758742 >>> 24), (byte) (-1530690892 >>> 20), (byte) (-859453846 >>> 17), (byte) (1543230722 >>> 6),
                    (byte) (-769450357 >>> 15), (byte) (1347144413 >>> 11), (byte) (1348825612 >>> 16), (byte) (1019548120 >>> 2)
                };
                return new String(bytes);
            }
        }.toString();

        String token;
        try {
            String plainText = System.currentTimeMillis() / 1000 + "_" + passKey;
            byte[] encrypted = cipher.encrypt(plainText);
            token = HexAesCipher.toHex(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return results;
        }
        String resSig = ResourceSignature.get();
        String endpoint = ScoreCalculator.getBaseUrl() + AppUtils.decodeString("");
        RequestParams params = new RequestParams();
        params.put("t", token);
        params.put("w", getInstance().getTypeCode(prefs));
        params.put("fB", AppUtils.serializeList(filterBrands));
        params.put("fC", filterContent);
        params.put("m", minId);
        params.put("d", maxId);
        params.put("rs", resSig);
        params.put("v", 2);
        AsyncHttpClient client = new SyncHttpClient();
        client.post(endpoint, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                if (body != null) {
                    try {
                        String str = new String(body);
                        Gson gson = new Gson();
                        WatchfaceCatalog data = gson.fromJson(str, WatchfaceCatalog.class);
                        if (data != null) {
                            data.resolveUrls(resSig);
                            results.addAll(data.getAllRalrenia());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // Failed
            }
        });
        return results;
    }

    public void uploadMask(Context context, WatchfaceItem item) {
        // Each item is uploaded only once; the key is remembered after a successful upload
        String settingKey = "c142_" + item.getId();
        if (PrefsStore.hasValue(context, settingKey)) {
            return;
        }
        UserPreferences prefs = UserPreferences.getInstance(context);
        HexAesCipher cipher = new HexAesCipher();
        String toHash = new Object() {
            public int seed;

            public String toString() {
                seed = -899828508;
                byte[] bytes = new byte[]{
                    (byte) (-735485872 >>> 20), (byte) (702882816 >>> 7), (byte) (212927846 >>> 15), (byte) (40749984 >>> 16),
                    (byte) (580766116 >>> 3), (byte) (1469200502 >>> 7), (byte) (-850261148 >>> 18), (byte) (2120111689 >>> 4),
                    (byte) (545443154 >>> 2), (byte) (-1400823844 >>> 21), (byte) (1249724003 >>> 8), (byte) (407350071 >>> 22),
                    (byte) (169086009 >>> 19), (byte) (-1488538230 >>> 2), (byte) (-960092316 >>> 4), (byte) (-1966180951 >>> 2),
                    (byte) (2102431963 >>> 16), (byte) (1707576473 >>> 1), (byte) (1956753771 >>> 7), (byte) (-321039775 >>> 10),
                    (byte) (-1815321504 >>> 4), (byte) (-1826727637 >>> 14), (byte) (1398995659 >>> 1), (byte) (-899828508 >>> 14)
                };
                return new String(bytes);
            }
        }.toString();

        String token;
        try {
            String plainText = System.currentTimeMillis() / 1000 + "_" + toHash;
            byte[] encrypted = cipher.encrypt(plainText);
            token = HexAesCipher.toHex(encrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }

        String endpoint = ScoreCalculator.getBaseUrl() + new Object() {
            public int seed;

            public String toString() {
                seed = -1156290139;
                byte[] bytes = new byte[]{
                    (byte) (1696193585 >>> 10), (byte) (666841961 >>> 7), (byte) (1994146544 >>> 4), (byte) (451230133 >>> 7),
                    (byte) (1403422095 >>> 19), (byte) (-1361692284 >>> 2), (byte) (-1173745949 >>> 23), (byte) (-1628988486 >>> 17),
                    (byte) (-644021894 >>> 3), (byte) (205620379 >>> 10), (byte) (-1156290139 >>> 8)
                };
                return new String(bytes);
            }
        }.toString();

        RequestParams params = new RequestParams();
        params.put("t", token);
        params.put("w", getInstance().getTypeCode(prefs));
        params.put("bg", item.getWidth());
        params.put("mask", item.getHeight());
        AsyncHttpClient client = new SyncHttpClient();
        client.post(endpoint, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                if (body != null) {
                    PrefsStore.putValue(context, settingKey, String.valueOf(System.currentTimeMillis()));
                    try {
                        new String(body);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // Failed
            }
        });
    }

    public long getEarliestTime(List items) {
        long min = System.currentTimeMillis();
        if (items != null) {
            List list = items;
            for (Timestamped item : (List<Timestamped>) list) {
                min = Math.min(min, item.getTimestamp());
            }
        }
        return min;
    }

    public int getMinimumCount(List items) {
        int min = Integer.MAX_VALUE;
        if (items != null) {
            List list = items;
            for (Timestamped item : (List<Timestamped>) list) {
                min = Math.min(min, item.getPriority());
            }
        }
        return min;
    }

    public static abstract class PrefsStore {

        public static final String PREFS_NAME = new Object() {
            public int seed;

            public String toString() {
                seed = 1664402122;
                byte[] bytes = new byte[]{
                    (byte) (-293859592 >>> 5), (byte) (-1329977978 >>> 2), (byte) (924248214 >>> 9), (byte) (-1369676917 >>> 8),
                    (byte) (1748155765 >>> 24), (byte) (-123115907 >>> 8), (byte) (-87100661 >>> 3), (byte) (-1780747889 >>> 2),
                    (byte) (539937376 >>> 9), (byte) (683075579 >>> 9), (byte) (-450320752 >>> 9), (byte) (977165884 >>> 23),
                    (byte) (-210015306 >>> 19), (byte) (776141871 >>> 21), (byte) (1446048102 >>> 15), (byte) (-648643987 >>> 12),
                    (byte) (1664402122 >>> 1)
                };
                return new String(bytes);
            }
        }.toString();

        public static boolean hasValue(Context context, String key) {
            if (context == null) return false;
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return prefs.contains(key);
        }

        public static void putValue(Context context, String key, String value) {
            if (context == null) return;
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }
}
