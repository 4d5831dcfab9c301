/*
 * Handles completed device frames and reports outcomes through the ResultHandler callbacks onStep
 * and onAborted. dispatch drops category 0 command 5 frames and hands the rest to
 * startVerification, which checks the payload on a new thread. verifyAndReport tries
 * DeviceDataSaver first, then RecordManager routing, and posts the outcome to the main looper.
 * onComplete separately asks IdSyncManager about the record, and getInstance creates one shared
 * instance lazily.
 */
package app.command;

import android.os.Handler;
import android.os.Looper;

import app.audio.DeviceDataSaver;
import app.brasator.ClockSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.mc.xiaomi1.bluetooth.BleConnectionManager;
import com.mc.xiaomi1.model.UserPreferences;

public class CommandHandler extends ResultHandler
{
	public static CommandHandler current;
	public boolean reconnectPending;

	public static CommandHandler getInstance()
	{
		if (current == null)
		{
			current = new CommandHandler();
		}
		
		return current;
	}

	public final RecordManager getStore()
	{
		return RecordManager.Companion.getInstance();
	}
	
	public final IdSyncManager getRepository()
	{
		return IdSyncManager.getInstance();
	}

	@Override
	public void onComplete(final ClockSource frame)
	{
		// The flag is set before the preference check, so command 8 marks a pending reconnect even
		// when handling is disabled.
		if (frame.getCommand() == 8)
		{
			reconnectPending = true;
		}

		if (UserPreferences.getInstance(BleConnectionManager.getInstance().getAppContext()).isHandlingDisabled())
		{
			return;
		}

		// The callback calls onStep with 4 only when the repository answers true; otherwise
		// nothing is reported.
		getRepository().sendRecordRequest(frame, new Function1<Boolean, Unit>() {
			@Override
			public Unit invoke(Boolean exists) {
				if (exists) {
					onStep(frame, 4);
				}
				return Unit.INSTANCE;
			}
		});
	}

	public final void reportOutcomeOk(ClockSource frame) {
		onAborted(frame, 2);
	}

	public final void reportOutcomeFail(ClockSource frame) {
		onStep(frame, 2);
	}

	public final void verifyAndReport(final ClockSource frame, byte[] payload)
	{
		OpResult result;

		if (DeviceDataSaver.instance.checkAndStoreRecord(frame, payload)) {
			result = new OpResult(true);
		} else {
			try {
				// An exception from routing is printed and counted as a failure result.
				result = getStore().routeByKind(frame, payload);
			} catch (Exception ex) {
				ex.printStackTrace();
				result = new OpResult(false);
			}
		}

		final OpResult finalResult = result;
		// Posting keeps the outcome callbacks on the main thread although verification runs on a
		// worker thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run()
			{
				// A null result, or a failure whose code is not -1, is reported through onAborted
				// with 2. Every other case goes through onStep with 2.
				if (finalResult == null || !finalResult.getSuccess() && finalResult.getCode() != -1) {
					reportOutcomeOk(frame);
				} else {
					reportOutcomeFail(frame);
				}
			}
		});
	}

	public final void startVerification(final ClockSource frame, final byte[] payload)
	{
		try
		{
			Frame data = new Frame(frame);

			// An empty payload is reported at once on the caller's thread, with no worker started;
			// a null payload throws here and ends in the final reportOutcomeOk.
			if (payload.length == 0)
			{
				reportOutcomeFail(frame);
				return;
			}

			data.getTotalSize();

			try
			{
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run()
					{
						verifyAndReport(frame, payload);
					}
				});

				thread.start();
				return;
			}
			catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		catch (Throwable ex) {
			ex.printStackTrace();
		}

		// Reached only when building Frame, reading its size or starting the thread throws.
		reportOutcomeOk(frame);
	}

	public final void dispatch(ClockSource frame, byte[] data)
	{
		if (frame.getCategory() == 0 && frame.getCommand() == 5) {
			return;
		}

		startVerification(frame, data);
	}
}
