package app.tables;

import android.content.Context;

import com.survivingwithandroid.weather.lib.WeatherConfig;

import java.lang.ref.WeakReference;

/**
 * The weather client's settings together with the context they were made for. The context is
 * held weakly, so a provider that reads it later may find it cleared.
 */
public class ContextWeatherConfig extends WeatherConfig {
    public WeakReference<Context> contextRef = new WeakReference<>(null);

    public void init(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public WeakReference<Context> getContextRef() {
        return contextRef;
    }
}
