/*
 * Builds a games screen with a banner link, a built-in boxing game entry, a horizontal list of top
 * games, and one row per game provider, each row with its own horizontal list. Top games and the
 * provider catalog are fetched on a background thread and kept in static fields, so later
 * instances reuse them instead of requesting again. The worker hands results to the main thread
 * through handler, which onCreateView must create before decorate runs bindviews. userHash must
 * likewise be set in onCreate before fetchGames sends it. Taps flow through PairCallback codes,
 * where 2 means a label and anything else carries a GameItem, and end in openGamezopLink or
 * openGame.
 */
package com.mc.xiaomi1.ui.games;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.config2.CryptoHelper;

import app.plugin.AppUtils;

import app.popup.Popup;

import app.tables19.BaseCallsFragment;
import app.tables19.PageHost;
import app.tables19.ViewBinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.PairCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GamesFragment extends BaseCallsFragment implements ViewBinder, ActivityHost {

    /**
     * Host activity cast in onAttach and cleared in onDetach; null while detached.
     */
    public PageHost listener;
    /**
     * Set once in onCreate and sent as the "u" parameter of every fetchGames request.
     */
    public String userHash;
    /**
     * Loading popup shown while the worker runs; null when no activity was available to create it.
     */
    public Popup progressDialog;
    /**
     * Main-looper handler used by the worker thread to post UI updates.
     */
    public Handler handler;
    /**
     * Process-wide cache shared by every instance; while it is null, each bind fetches it again.
     */
    public static GamesResponse gamesResponse;
    /**
     * Cached top-games list; a null or empty value makes the next bind fetch it again.
     */
    public static List gameList;


    public static GamesFragment newInstance() {
        GamesFragment fragment = new GamesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        // Computed here so fetchGames, which runs later from the worker thread, already has it.
        userHash = createUserHash();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_games, container, false);

        // Created on the main looper so runnables posted from the worker thread touch views on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper());
        return view;
    }

    @Override
    public View decorate(View view) {
        // Delegates to bindviews, which returns early when no Context or view is available.
        bindviews(view);
        return view;
    }

    private void  bindviews(final View view) {
        final Context c = getContext();

        if (c == null) {
            return;
        }
        if (view == null) {
            return;
        }
        final UserPreferences preferences = UserPreferences.getInstance(c);

        // The banner image address is assembled at run time from a byte table and handed straight
        // to Glide.
        String gamezopLink = new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1561485875;
                byte[] bytes = {(byte)(-1268309863 >>> 23),(byte)(-732096787 >>> 14),(byte)(955158064 >>> 13),(byte)(-300667807 >>> 21),(byte)(-1181499541 >>> 23),(byte)(-1133722714 >>> 4),(byte)(-1440150573 >>> 6),(byte)(-1038516553 >>> 11),(byte)(1823152126 >>> 11),(byte)(1130508500 >>> 7),(byte)(1869488144 >>> 16),(byte)(-447010967 >>> 11),(byte)(-1855656507 >>> 5),(byte)(-709555777 >>> 2),(byte)(927366190 >>> 20),(byte)(378706450 >>> 20),(byte)(-1174254183 >>> 2),(byte)(1324700620 >>> 3),(byte)(734050549 >>> 10),(byte)(509822832 >>> 16),(byte)(884455188 >>> 15),(byte)(-2124794207 >>> 7),(byte)(-1511765455 >>> 21),(byte)(1719332325 >>> 20),(byte)(-1456721964 >>> 13),(byte)(-1821521955 >>> 16),(byte)(936994389 >>> 4),(byte)(931067703 >>> 4),(byte)(-1031024386 >>> 14),(byte)(-3512498 >>> 8),(byte)(1981429845 >>> 20),(byte)(-119851312 >>> 17),(byte)(-2002210151 >>> 7),(byte)(-817315296 >>> 21),(byte)(-1637191830 >>> 8),(byte)(-744634610 >>> 4),(byte)(-1387161617 >>> 7),(byte)(-316539035 >>> 21),(byte)(-1160158438 >>> 3),(byte)(-1447281740 >>> 18),(byte)(-421240945 >>> 20),(byte)(2022044764 >>> 1),(byte)(-1819862930 >>> 19),(byte)(-815777976 >>> 7),(byte)(-1561485875 >>> 10),};
                return new String(bytes);
            }
        }.toString();
        Glide.with(c).load(gamezopLink).into((AppCompatImageView)view.findViewById(R.id.imageViewGamezop));
        view.findViewById(R.id.containerGamezop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null item makes openGamezopLink use its default address.
                openGamezopLink(null);
            }
        });

        final RecyclerView lg = (RecyclerView)view.findViewById(R.id.recyclerGamezop);
        lg.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));


        // Used by the top-games adapter: code 2 (the trailing label) opens the default page, and
        // any other code opens the tapped item's own link.
        final PairCallback gameClickListener = new PairCallback() {
            @Override
            public void accept(Object type, Object item) {
                if (((Integer) type).intValue() == 2) {
                    openGamezopLink(null);
                } else {
                    openGamezopLink((GameItem) item);
                }
            }
        };
        progressDialog = null;

        // The popup is only created when an activity is present; otherwise it stays null and the
        // later dismiss is skipped.
        if (getActivity() != null)  {
            progressDialog = Popup.FACTORY.create(getActivity());
            progressDialog.show();
        }

        //mband boxing
        view.findViewById(R.id.containerGameMiBandBoxing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), GameBoxingActivity.class));
            }
        });

        ImageView pictureView = (ImageView)view.findViewById(R.id.imageViewGameMiBandBoxingPicture);;
        // The icon address is the server base URL plus a fixed file name.
        String gboxingLink = ScoreCalculator.getBaseUrl() + "game_boxing_icon.png";
        // Glide failures here are caught and printed so the rest of the screen is still set up.
        try {
            Glide.with(this).load(gboxingLink).into(pictureView);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Blocking network work runs off the main thread, and each part is fetched only when its
        // cache is empty. Because fetchGames uses a synchronous client, its result is already
        // stored when the UI runnable is posted.
        new java.lang.Thread(new Runnable() {
            @Override
            public void run() {
                if ((getGameList() == null) || (getGameList().isEmpty())) {
                    setGameList(GameListLoader.fetchTopGames(getContext()));
                }

                if(getGamesResponse() == null) {
                    fetchGames();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Re-checked because the fragment may have been detached while the worker
                        // was fetching.
                        Context c = getContext();
                        if (c != null) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                            // With no top games the recycler gets no adapter and only the popup is
                            // closed.
                            if (getGameList() != null && getGameList().size() != 0) {
                                try {
                                    GamesAdapter gamesAdapter = new GamesAdapter(c, getGameList(), gameClickListener);
                                    lg.setAdapter(gamesAdapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (getGamesResponse() != null) {
                                try {
                                    // One inflated row per provider is appended to containerMain,
                                    // in getProviders order.
                                    ViewGroup parent = (ViewGroup) rootView.findViewById(R.id.containerMain);
                                    // The loop sits inside one try, so an exception on any
                                    // provider stops the remaining rows from being added while
                                    // earlier ones stay.
                                    for (final GameRecord provider : (List<GameRecord>) getGamesResponse().getProviders()) {
                                        final View singleGameProvider = LayoutInflater.from(c).inflate(R.layout.game_provider_row, parent, false);
                                        // Per-provider callback: code 2 opens the provider's own
                                        // url and name, and any other code opens the tapped item's
                                        // link and title; both pass the provider's id as the
                                        // source.
                                        final PairCallback gameClickListener = new PairCallback() {
                                            @Override
                                            public void accept(Object type, Object item) {
                                                if (((Integer) type).intValue() == 2) {
                                                    openGame(provider.id, provider.url, provider.name);
                                                } else {
                                                    openGame(provider.id, ((GameItem) item).link, ((GameItem) item).title);
                                                }
                                            }
                                        };

                                        singleGameProvider.findViewById(R.id.containerProvider).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                openGame(provider.id, provider.url, provider.name);
                                            }
                                        });

                                        ((TextView) singleGameProvider.findViewById(R.id.textViewProviderName)).setText(provider.name);
                                        Glide.with(c).load(provider.iconUrl).into((AppCompatImageView) singleGameProvider.findViewById(R.id.imageViewProvider));

                                        RecyclerView g = (RecyclerView) singleGameProvider.findViewById(R.id.recyclerProvider);
                                        g.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                                        // getGamesFor yields an empty list for a provider with no
                                        // games, so that row shows only the trailing label.
                                        GamesAdapter gamesAdapter = new GamesAdapter(c, getGamesResponse().getGamesFor(provider.id), gameClickListener);
                                        g.setAdapter(gamesAdapter);

                                        parent.addView(singleGameProvider);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });


            }
        }).start();

    }

    /**
     * Posts form fields a, d, l and u to the server and stores the Gson-parsed reply in the static
     * cache. SyncHttpClient runs the request and its handler on the calling thread, so this must
     * be called off the main thread, as the worker in bindviews does.
     */
    public final void fetchGames() {
        final UserPreferences preferences = UserPreferences.getInstance(getContext());

        RequestParams p = new RequestParams();
        p.put("a", StringTable.firstChar());
        p.put("d", preferences.getDeviceId());
        // Language tag of the default locale, e.g. "en-US".
        p.put("l", Locale.getDefault().toLanguageTag());
        p.put("u", userHash);

        SyncHttpClient client = new SyncHttpClient();
        // The request path is the base URL plus a suffix assembled at run time from a byte table.
        client.post(ScoreCalculator.getBaseUrl() + new Object() {
            public int seed;

            @Override
            public String toString() {
                seed = -1158777754;
                byte[] bytes = {(byte)(-1811090507 >>> 13),(byte)(-749001199 >>> 4),(byte)(734845816 >>> 6),(byte)(1371104754 >>> 8),(byte)(2028397984 >>> 17),(byte)(605339079 >>> 10),(byte)(-161880370 >>> 4),(byte)(1101520149 >>> 18),(byte)(786888333 >>> 17),(byte)(-1158777754 >>> 8),};
                return new String(bytes);
            }
        }.toString(), p, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A body that fails to parse is printed and leaves the cache as it was; an empty
                // body makes Gson return null, which is stored as null.
                if (responseBody != null) {
                    try {
                        String response = new String(responseBody);
                        Gson gson = new Gson();
                        final GamesResponse data = gson.fromJson(response, GamesResponse.class);
                        setGamesResponse(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }

        });
    }

    /**
     * Builds the user id by joining the preferences' upper name with a suffix assembled at run
     * time, then digesting it through CryptoHelper.digestHex with 16 as its second argument. Any
     * exception falls back to a random int in decimal, e.g. "-1402374981", so that fallback
     * differs on every call.
     */
    public final String createUserHash() {
        String userHash = "";
        try {
            final UserPreferences preferences = UserPreferences.getInstance(getContext());
            final String baseName = preferences.getUpperName();
            final String addition = new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = -964196339;
                    byte[] bytes = {(byte)(1972340102 >>> 2),(byte)(617060862 >>> 17),(byte)(-275217060 >>> 15),(byte)(-1268470031 >>> 17),(byte)(-976018571 >>> 11),(byte)(-94212601 >>> 16),(byte)(-1858497493 >>> 16),(byte)(-282432971 >>> 9),(byte)(1518436533 >>> 2),(byte)(438362793 >>> 23),(byte)(-1047633546 >>> 18),(byte)(-969570563 >>> 20),(byte)(-1235159733 >>> 17),(byte)(-262419798 >>> 17),(byte)(-1395651036 >>> 18),(byte)(943209402 >>> 16),(byte)(1562239373 >>> 2),(byte)(-2082371839 >>> 5),(byte)(976842286 >>> 11),(byte)(1048077069 >>> 3),(byte)(185543496 >>> 19),(byte)(1884733828 >>> 3),(byte)(-1942252687 >>> 4),(byte)(1582000462 >>> 14),(byte)(1179637867 >>> 21),(byte)(-1758226213 >>> 12),(byte)(789403296 >>> 14),(byte)(1514440230 >>> 5),(byte)(376352090 >>> 17),(byte)(1139553938 >>> 13),(byte)(-376430368 >>> 19),(byte)(-1850989707 >>> 13),(byte)(-1737230333 >>> 17),(byte)(910327499 >>> 20),(byte)(-429730005 >>> 16),(byte)(-964196339 >>> 21),};
                    return new String(bytes);
                }
            }.toString();

            final String src = baseName + addition;
            userHash = CryptoHelper.digestHex(src, 16);
        } catch (Exception e) {
            e.printStackTrace();
            userHash = String.valueOf(new Random().nextInt());
        }
        return userHash;
    }

    /**
     * Opens a game page in WebBrowserActivity and logs it, returning early when detached; source
     * must be non-null, since equals is called on it.
     */
    public final void openGame(String source, String uid, String name) {

        if (getContext() == null) {
            return;
        }
        // For the one source literal checked here, a uid that is not already an http address
        // becomes a full address: a prefix built at run time, plus "?id=", plus the uid. For
        // example, uid "abc" becomes that prefix followed by "?id=abc".
        if (source.equals("miniclip") && !uid.startsWith("http")) {
            uid = new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = -1562199957;
                    byte[] bytes = {(byte)(-1268988535 >>> 23),(byte)(-1336142942 >>> 3),(byte)(-1170631735 >>> 23),(byte)(-1203640010 >>> 23),(byte)(999865072 >>> 19),(byte)(-1201188972 >>> 13),(byte)(792291595 >>> 24),(byte)(-218196601 >>> 20),(byte)(824625812 >>> 23),(byte)(-361966836 >>> 3),(byte)(369127140 >>> 8),(byte)(-1849731896 >>> 1),(byte)(-1590212123 >>> 15),(byte)(-156340368 >>> 8),(byte)(-1167766517 >>> 23),(byte)(-1408595126 >>> 3),(byte)(-1248325244 >>> 18),(byte)(1883374835 >>> 1),(byte)(-2306887 >>> 2),(byte)(-1114890732 >>> 18),(byte)(-1907020356 >>> 2),(byte)(-616085599 >>> 22),(byte)(-1949867540 >>> 22),(byte)(1289857656 >>> 21),(byte)(-1915567300 >>> 9),(byte)(1720206043 >>> 1),(byte)(-646274213 >>> 22),(byte)(-1905280618 >>> 7),(byte)(-802092065 >>> 6),(byte)(-844056395 >>> 21),(byte)(882357892 >>> 23),(byte)(-841537354 >>> 21),(byte)(757967842 >>> 21),(byte)(-843566641 >>> 7),(byte)(-172881310 >>> 18),(byte)(-630849865 >>> 22),(byte)(-2050830930 >>> 18),(byte)(794394744 >>> 24),(byte)(-777718553 >>> 18),(byte)(-400162595 >>> 1),(byte)(420281052 >>> 22),(byte)(-1380660453 >>> 9),(byte)(797372791 >>> 9),(byte)(-684538787 >>> 1),(byte)(474626170 >>> 7),(byte)(-476431880 >>> 14),(byte)(-1562199957 >>> 7),};
                    return new String(bytes);
                }
            }.toString() + "?id=" + uid;
        }

        // Logged after rewriting, so the event carries the full address for rewritten ids.
        AppHelper.logEventWithValue(getContext(), "game", uid);

        Intent i = new Intent(getContext(), WebBrowserActivity.class);
        // The extras are keyed by fixed strings that the receiving activity must match. The values
        // are the title, the number 2, the address and false.
        i.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", name);
        i.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        i.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", uid);
        i.putExtra("8ef583b8-773c-4626-bac7-93d540bdaac8", false);

        startActivity(i);
    }

    /**
     * Opens either the default address (null item) or the item's link, logging a matching event
     * first.
     */
    public final void openGamezopLink(GameItem item) {
        if (getContext() == null) {
            return;
        }

        String url;

        if (item == null) {
            url = new Object() {
                public int seed;

                @Override
                public String toString() {
                    seed = 1640740243;
                    byte[] bytes = {(byte)(1989057441 >>> 20),(byte)(-801139807 >>> 3),(byte)(-1237784320 >>> 9),(byte)(-1976030357 >>> 15),(byte)(-238078536 >>> 18),(byte)(514445851 >>> 11),(byte)(-22092296 >>> 5),(byte)(954396877 >>> 12),(byte)(1525636548 >>> 6),(byte)(-1896225669 >>> 21),(byte)(-1510533668 >>> 2),(byte)(388885320 >>> 23),(byte)(-1285075601 >>> 16),(byte)(816767995 >>> 23),(byte)(256271213 >>> 3),(byte)(-244539222 >>> 13),(byte)(1765478235 >>> 5),(byte)(1539854517 >>> 22),(byte)(-1736729574 >>> 6),(byte)(-2003368458 >>> 15),(byte)(-100187762 >>> 2),(byte)(108550590 >>> 2),(byte)(739863811 >>> 8),(byte)(-1488592414 >>> 13),(byte)(-1880130348 >>> 22),(byte)(355284221 >>> 13),(byte)(1640740243 >>> 2),};
                    return new String(bytes);
                }
            }.toString();
            AppHelper.logEvent(getContext(), "gamezopWebsite");
        } else {
            url = item.link;
            AppHelper.logEventWithValue(getContext(), "gamezop", item.title);
        }

        // The AppUtils preference picks between a Custom Tab and the in-app WebBrowserActivity.
        if (AppUtils.useExternalBrowser(getContext())) {
            androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
            builder.setShowTitle(true);
            androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(getContext(), Uri.parse(url));

        } else {
            WebBrowserActivity.open(getContext(), url);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PageHost; any other host makes attach fail with a
        // RuntimeException whose message is the context's toString.
        if (context instanceof PageHost) {
            listener = (PageHost) context;
        } else {
            throw new RuntimeException(context.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static accessors for the shared cache; the worker thread writes to them and the main thread
     * reads them.
     */
    public static GamesResponse getGamesResponse() {
        return gamesResponse;
    }

    public static List getGameList() {
        return gameList;
    }

    public static void setGamesResponse(GamesResponse gamesResponse) {
        GamesFragment.gamesResponse = gamesResponse;
    }

    public static void setGameList(List gameList) {
        GamesFragment.gameList = gameList;
    }

    @Override
    public Fragment getSupportFragmentManager2() {
        return this;
    }

    @Override
    public void bind(View view) {
    }
}
