package app.tables;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;

/**
 * The weather condition of a forecast as the band's weather code and as a notification icon. The
 * condition id is the one the weather sources store in Condition.setWeatherId: an OpenWeatherMap
 * condition id (2xx thunderstorm, 3xx drizzle, 5xx rain, 6xx snow, 7xx atmosphere, 800 clear,
 * 80x clouds). The band's codes run from 0 to 20: 0 clear, 1 cloudy, 2 overcast, 3 showers, 4
 * thunderstorm, 5 thunder with hail, 6 sleet, 7 light rain, 8 moderate rain, 9 heavy rain, 10
 * rainstorm, 11 heavy rainstorm, 12 severe rainstorm, 13 snow showers, 14 light snow, 15 moderate
 * snow, 16 heavy snow, 17 blizzard, 18 fog, 19 freezing rain, 20 sand and dust.
 */
public class WeatherIcons {

    /**
     * The band's code (0-20) of a condition id. An id no rule knows reads as cloudy.
     */
    public static int resolveIconCode(UserPreferences prefs, int weatherId) {
        switch (weatherId) {
            case 500:
                return 7;
            case 501:
                return 8;
            case 502:
                return 9;
            case 503:
                return 10;
            case 504:
                return 11;
            case 511:
                return 19;
            case 520:
            case 521:
            case 531:
                return 3;
            case 522:
                return 12;
            case 600:
                return 14;
            case 601:
                return 15;
            case 602:
                return 16;
            case 611:
            case 612:
            case 613:
            case 615:
            case 616:
                return 6;
            case 620:
            case 621:
                return 13;
            case 622:
                return 17;
            case 731:
            case 751:
            case 761:
            case 762:
            case 771:
            case 781:
                return 20;
            case 800:
                return 0;
            case 801:
            case 802:
                return 1;
            case 803:
            case 804:
                return 2;
            default:
                break;
        }
        // The other ids of each group: thunderstorms, drizzle as light rain, rain, snow, and mist,
        // smoke, haze and fog as fog.
        if (weatherId >= 200 && weatherId < 300) {
            return 4;
        }
        if (weatherId >= 300 && weatherId < 400) {
            return 7;
        }
        if (weatherId >= 500 && weatherId < 600) {
            return 8;
        }
        if (weatherId >= 600 && weatherId < 700) {
            return 15;
        }
        if (weatherId >= 700 && weatherId < 800) {
            return 18;
        }
        return 1;
    }

    /**
     * The band's code of a condition id, as the byte the weather messages carry.
     */
    public static byte getIconCode(UserPreferences prefs, int weatherId) {
        return (byte) resolveIconCode(prefs, weatherId);
    }

    /**
     * The drawable that shows a condition id in the notifications.
     */
    public static int getIconRes(UserPreferences prefs, int weatherId) {
        switch (resolveIconCode(prefs, weatherId)) {
            case 0:
                return R.drawable.weather_sunny;
            case 1:
            case 2:
                return R.drawable.weather_cloudy;
            case 4:
            case 5:
                return R.drawable.weather_thunder;
            case 6:
            case 19:
                return R.drawable.weather_sleet;
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                return R.drawable.weather_snow;
            case 18:
                return R.drawable.weather_fog;
            case 20:
                return R.drawable.weather_dust;
            default:
                return R.drawable.weather_rain;
        }
    }
}
