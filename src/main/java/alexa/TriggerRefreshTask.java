/*
 * Holds a fragment, a trigger row and a trigger. When run from any thread, it posts a
 * TriggerRefreshPoster to the main looper, so updateTriggerButtons runs on the main thread, where
 * views may be changed.
 */
package alexa;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mc.xiaomi1.model.Trigger;

public class TriggerRefreshTask implements Runnable {

	public final AlexaSettingsFragment fragment;
	public final View view;
	public final Trigger trigger;

	public TriggerRefreshTask(AlexaSettingsFragment fragment, View view, Trigger trigger) {
		this.fragment = fragment;
		this.view = view;
		this.trigger = trigger;
	}

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new TriggerRefreshPoster(this));
	}
}
