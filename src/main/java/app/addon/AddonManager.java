/*
 * Runs an add-on check and then offers the add-on to the user. checkUpdate shows an indeterminate
 * progress dialog and starts a background thread running UpdateWorker. UpdateWorker sends a
 * ReportTask built from the user preferences and Constants.getText(). When that task completes,
 * the nested Callback dismisses the progress dialog on the activity's UI path and calls
 * showPurchase with upgrade false, which shows a localized notice through DialogViewHelper. Dialog
 * texts are assembled at run time from byte arrays and passed through AppUtils.localize.
 * openPurchasePage opens an in-app browser on an address built from Constants.getUuidFirst() and
 * another such text.
 */
package app.addon;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import app.config2.AppConfig;


import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.report.ReportTask;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import app.config2.Constants;

public class AddonManager{
	/**
	 * Filled lazily by getInstance. It is public and non-final, so any caller can replace it or
	 * set it back to null.
	 */
	public static AddonManager instance;
	/**
	 * Built once per instance during construction. An anonymous object's toString fills an 8-byte
	 * array, where each entry is the low 8 bits of an int shifted right without sign extension. It
	 * then makes a String from the array using the platform default charset.
	 */
	public String text = new Object() {int t;public String toString() {
		byte[] buf = new byte[8];
		t = 413781612;
		buf[0] = (byte) (t >>> 22);
		t = 1006227563;
		buf[1] = (byte) (t >>> 1);
		t = -350266180;
		buf[2] = (byte) (t >>> 19);
		t = -106952692;
		buf[3] = (byte) (t >>> 19);
		t = -643744147;
		buf[4] = (byte) (t >>> 22);
		t = -1043294036;
		buf[5] = (byte) (t >>> 7);
		t = 1879771158;
		buf[6] = (byte) (t >>> 11);
		t = 1854713767;
		buf[7] = (byte) (t >>> 14);
		return new String(buf);
	}}.toString();

	/**
	 * Constructs the instance only when the field is null and otherwise returns the stored object,
	 * so repeated calls share one manager until the field is reassigned.
	 */
	public static AddonManager getInstance() {
		if(instance==null) {
			instance = new AddonManager();
		}
		return instance;
	}
	
	/**
	 * Returns a fresh string on every call; callers pass it through AppUtils.localize before showing
	 * it.
	 */
	public static String getDialogTitle(){
		// Each call builds a new anonymous object whose toString assembles 18 bytes, so the title
		// is recomputed every time rather than cached.
		return new Object() {
			int t;
			public String toString() {
				byte[] buf = new byte[18];
				t = -1495052913;
				buf[0] = (byte) (t >>> 20);
				t = -565125268;
				buf[1] = (byte) (t >>> 9);
				t = -305750763;
				buf[2] = (byte) (t >>> 6);
				t = 1772541085;
				buf[3] = (byte) (t >>> 18);
				t = 1569512953;
				buf[4] = (byte) (t >>> 18);
				t = -630427445;
				buf[5] = (byte) (t >>> 1);
				t = -21030546;
				buf[6] = (byte) (t >>> 17);
				t = 1683488451;
				buf[7] = (byte) (t >>> 1);
				t = 1530841504;
				buf[8] = (byte) (t >>> 22);
				t = -1671959147;
				buf[9] = (byte) (t >>> 2);
				t = 360626917;
				buf[10] = (byte) (t >>> 1);
				t = 2043114597;
				buf[11] = (byte) (t >>> 8);
				t = 903931391;
				buf[12] = (byte) (t >>> 4);
				t = -413180621;
				buf[13] = (byte) (t >>> 6);
				t = -1508684479;
				buf[14] = (byte) (t >>> 11);
				t = 1955969479;
				buf[15] = (byte) (t >>> 24);
				t = 674075923;
				buf[16] = (byte) (t >>> 13);
				t = -1006004473;
				buf[17] = (byte) (t >>> 10);
				return new String(buf);
			}
		}.toString();
	}
	
	/**
	 * Returns almost at once. Showing the dialog is posted as a Runnable and the report runs on a
	 * separate thread, so the caller cannot assume the check has finished.
	 */
	public void checkUpdate(Activity activity,final String uuid, final String versionCode){
		// Created on the calling thread. The same object is later handed to UpdateWorker, whose
		// Callback dismisses it when the report completes.
		final android.app.ProgressDialog dialog = new android.app.ProgressDialog(activity);
		// Indeterminate mode shows a spinner with no percentage, and nothing here ever sets a
		// progress value.
		dialog.setIndeterminate(true);
		
		// The title and message are 17 and 22 bytes long and are built the same way as the text
		// field.
		String title = new Object() {int t;public String toString() {
			byte[] buf = new byte[17];
			t = 940673537;
			buf[0] = (byte) (t >>> 23);
			t = -1029881556;
			buf[1] = (byte) (t >>> 14);
			t = -354639820;
			buf[2] = (byte) (t >>> 14);
			t = 1663051056;
			buf[3] = (byte) (t >>> 24);
			t = 1034318240;
			buf[4] = (byte) (t >>> 2);
			t = -108631565;
			buf[5] = (byte) (t >>> 18);
			t = -107529301;
			buf[6] = (byte) (t >>> 12);
			t = 926067566;
			buf[7] = (byte) (t >>> 15);
			t = -1914748547;
			buf[8] = (byte) (t >>> 2);
			t = -328949664;
			buf[9] = (byte) (t >>> 21);
			t = 109319768;
			buf[10] = (byte) (t >>> 20);
			t = 119053098;
			buf[11] = (byte) (t >>> 3);
			t = -1731065739;
			buf[12] = (byte) (t >>> 22);
			t = -1175012614;
			buf[13] = (byte) (t >>> 12);
			t = -1101366657;
			buf[14] = (byte) (t >>> 14);
			t = 515312684;
			buf[15] = (byte) (t >>> 15);
			t = -958916998;
			buf[16] = (byte) (t >>> 4);
			return new String(buf);
		}}.toString();
		String message = new Object() {int t;public String toString() {
			byte[] buf = new byte[22];
			t = -1205040431;
			buf[0] = (byte) (t >>> 23);
			t = -1161156490;
			buf[1] = (byte) (t >>> 23);
			t = 1915733588;
			buf[2] = (byte) (t >>> 24);
			t = -757232415;
			buf[3] = (byte) (t >>> 10);
			t = 978750820;
			buf[4] = (byte) (t >>> 12);
			t = -702700231;
			buf[5] = (byte) (t >>> 20);
			t = 1273648948;
			buf[6] = (byte) (t >>> 4);
			t = 424573477;
			buf[7] = (byte) (t >>> 22);
			t = 1305988076;
			buf[8] = (byte) (t >>> 5);
			t = -1729397886;
			buf[9] = (byte) (t >>> 22);
			t = 877374364;
			buf[10] = (byte) (t >>> 23);
			t = 886460570;
			buf[11] = (byte) (t >>> 12);
			t = 52110485;
			buf[12] = (byte) (t >>> 19);
			t = -1179046483;
			buf[13] = (byte) (t >>> 2);
			t = -457319852;
			buf[14] = (byte) (t >>> 6);
			t = 1318546991;
			buf[15] = (byte) (t >>> 8);
			t = 725478814;
			buf[16] = (byte) (t >>> 19);
			t = 1273925035;
			buf[17] = (byte) (t >>> 21);
			t = 930714291;
			buf[18] = (byte) (t >>> 20);
			t = 1050036615;
			buf[19] = (byte) (t >>> 2);
			t = 1775000605;
			buf[20] = (byte) (t >>> 24);
			t = 1959998576;
			buf[21] = (byte) (t >>> 24);
			return new String(buf);
		}}.toString();
		
		// Both texts go through AppUtils.localize with the activity as the context, so what is shown
		// depends on that lookup rather than on the raw bytes.
		dialog.setTitle(AppUtils.localize(activity,title));
		dialog.setMessage(AppUtils.localize(activity,message));
		
		// The show call is wrapped in a Runnable and passed with the activity to
		// AppUtils.runOnActivityUiSafe instead of being made directly on the current thread.
		AppUtils.runOnActivityUiSafe(activity, new Runnable() {
			@Override
			public void run() {
				dialog.show();
				
			}
		});
		
		// The thread is not kept in any field, so nothing here can interrupt or join it once it
		// has started.
		Thread th = new Thread(new UpdateWorker(this, activity, dialog));
		th.start();
	}
	
	/**
	 * Chooses between two dialogs. With upgrade true, it shows an alert titled by getDialogTitle
	 * whose body is two localized texts joined by a newline. With upgrade false, it shows a single
	 * localized notice. The only call shown, from UpdateWorker's Callback through showPurchase,
	 * passes false.
	 */
	public final void showAddonDialog(Context context,boolean upgrade){
		if(upgrade){
			
			String title = new Object() {int t;public String toString() {
				byte[] buf = new byte[23];
				t = -1995787132;
				buf[0] = (byte) (t >>> 7);
				t = 136031561;
				buf[1] = (byte) (t >>> 14);
				t = -2006753462;
				buf[2] = (byte) (t >>> 8);
				t = 365320308;
				buf[3] = (byte) (t >>> 6);
				t = 942642652;
				buf[4] = (byte) (t >>> 23);
				t = -1754856238;
				buf[5] = (byte) (t >>> 12);
				t = 1220497151;
				buf[6] = (byte) (t >>> 17);
				t = 1785610436;
				buf[7] = (byte) (t >>> 13);
				t = -752210569;
				buf[8] = (byte) (t >>> 19);
				t = 318401997;
				buf[9] = (byte) (t >>> 2);
				t = 768897140;
				buf[10] = (byte) (t >>> 8);
				t = -2068898878;
				buf[11] = (byte) (t >>> 6);
				t = -304506804;
				buf[12] = (byte) (t >>> 21);
				t = 1915863783;
				buf[13] = (byte) (t >>> 1);
				t = -1921292950;
				buf[14] = (byte) (t >>> 8);
				t = -1344941136;
				buf[15] = (byte) (t >>> 23);
				t = 34020550;
				buf[16] = (byte) (t >>> 6);
				t = 2128518057;
				buf[17] = (byte) (t >>> 3);
				t = 502543134;
				buf[18] = (byte) (t >>> 3);
				t = -164545883;
				buf[19] = (byte) (t >>> 20);
				t = 1130927699;
				buf[20] = (byte) (t >>> 4);
				t = -2117311282;
				buf[21] = (byte) (t >>> 18);
				t = -1025016673;
				buf[22] = (byte) (t >>> 17);
				return new String(buf);
			}}.toString();
			// This local variable shadows the instance field of the same name, so the field's
			// value is not used in this method.
			String text = new Object() {int t;public String toString() {
				byte[] buf = new byte[9];
				t = 1561830066;
				buf[0] = (byte) (t >>> 22);
				t = 445456250;
				buf[1] = (byte) (t >>> 13);
				t = 129139466;
				buf[2] = (byte) (t >>> 3);
				t = 1857084733;
				buf[3] = (byte) (t >>> 24);
				t = 2084400058;
				buf[4] = (byte) (t >>> 8);
				t = 949141236;
				buf[5] = (byte) (t >>> 9);
				t = -1520539251;
				buf[6] = (byte) (t >>> 14);
				t = 115329293;
				buf[7] = (byte) (t >>> 17);
				t = -609597173;
				buf[8] = (byte) (t >>> 19);
				return new String(buf);
			}}.toString();

			// The title and each body line are localized separately and only then concatenated, so
			// each piece goes through its own lookup.
			DialogViewHelper.getInstance().showAlertWithCallback(context,AppUtils.localize(context,getDialogTitle()) ,
					AppUtils.localize(context,title)+
					"\n"+AppUtils.localize(context,text)
					, new Runnable() {
				
				@Override
				public void run() {
				}
			});
			
		}else{
			
			String text= new Object() {int t;public String toString() {
				byte[] buf = new byte[6];
				t = -2093771403;
				buf[0] = (byte) (t >>> 19);
				t = 1629709482;
				buf[1] = (byte) (t >>> 24);
				t = -1259089081;
				buf[2] = (byte) (t >>> 23);
				t = -346105815;
				buf[3] = (byte) (t >>> 9);
				t = 1456258693;
				buf[4] = (byte) (t >>> 13);
				t = 1683108402;
				buf[5] = (byte) (t >>> 24);
				return new String(buf);
			}}.toString();
			
			DialogViewHelper.getInstance().showNoticeAlert(context, AppUtils.localize(context,text));
			
		}
		
	}
	public void openPurchasePage(Context context) {
		
		// Returns early because the context is needed both to read the string resource and to
		// start the browser activity.
		if(context == null)return;
		String word = new Object() {int t;public String toString() {
			byte[] buf = new byte[26];
			t = 815511175;
			buf[0] = (byte) (t >>> 14);
			t = 95932414;
			buf[1] = (byte) (t >>> 15);
			t = -1361243768;
			buf[2] = (byte) (t >>> 14);
			t = 915455681;
			buf[3] = (byte) (t >>> 20);
			t = 821697334;
			buf[4] = (byte) (t >>> 3);
			t = -540416829;
			buf[5] = (byte) (t >>> 10);
			t = -1061488418;
			buf[6] = (byte) (t >>> 11);
			t = 396321078;
			buf[7] = (byte) (t >>> 8);
			t = -2108508607;
			buf[8] = (byte) (t >>> 4);
			t = 1283937481;
			buf[9] = (byte) (t >>> 1);
			t = -1208807529;
			buf[10] = (byte) (t >>> 23);
			t = 1041133156;
			buf[11] = (byte) (t >>> 8);
			t = 1640855130;
			buf[12] = (byte) (t >>> 18);
			t = 1069755426;
			buf[13] = (byte) (t >>> 12);
			t = 579213574;
			buf[14] = (byte) (t >>> 13);
			t = -316617599;
			buf[15] = (byte) (t >>> 6);
			t = 1074162311;
			buf[16] = (byte) (t >>> 13);
			t = -231758264;
			buf[17] = (byte) (t >>> 15);
			t = 2138928772;
			buf[18] = (byte) (t >>> 4);
			t = -1221414954;
			buf[19] = (byte) (t >>> 15);
			t = -1642141264;
			buf[20] = (byte) (t >>> 2);
			t = -630140934;
			buf[21] = (byte) (t >>> 16);
			t = -976622178;
			buf[22] = (byte) (t >>> 21);
			t = 487514306;
			buf[23] = (byte) (t >>> 9);
			t = 1799617630;
			buf[24] = (byte) (t >>> 19);
			t = -92726255;
			buf[25] = (byte) (t >>> 6);
			return new String(buf);
		}}.toString();
		
		// The address is Constants.getUuidFirst() followed directly by the built suffix, with no
		// separator added here.
		WebBrowserActivity.start(context,context.getString(R.string.in_app_purchase_addons2023_title),Constants.getUuidFirst()+word);
		
	}

	/**
	 * A static bridge used by Callback that forwards to the given instance, so the upgrade flag
	 * alone decides which dialog appears.
	 */
	static public void showPurchase(final AddonManager crossPlatformUpdate, final Context context, boolean isUgrade) {
		crossPlatformUpdate.showAddonDialog(context, isUgrade);
	}

	/**
	 * Carries the manager, activity and progress dialog from checkUpdate to the background thread.
	 * The fields are final, and Callback reads them after run has returned.
	 */
	final static class UpdateWorker implements Runnable{
		final AddonManager owner;
		final Activity activity;
		final ProgressDialog progressDialog;
		
		public UpdateWorker(AddonManager owner, Activity activity, ProgressDialog progressDialog) {
			super();
			this.owner = owner;
			this.activity = activity;
			this.progressDialog = progressDialog;
		}

		/**
		 * The completion hook handed to ReportTask. It holds the worker so that onComplete can
		 * reach the same activity and dialog that checkUpdate created.
		 */
		final static class Callback implements ReportTask.CompletionListener {
			final UpdateWorker worker;
			
			public Callback(UpdateWorker worker) {
				super();
				this.worker = worker;
			}

			@Override
			public void onComplete() {

				// Dismissing and showing both touch views, so they are posted through
				// runOnActivityUiSafe with the worker's activity rather than run inside onComplete
				// itself. The dismiss happens before the notice is shown.
				AppUtils.runOnActivityUiSafe(worker.activity, new Runnable() {
					
					@Override
					public void run() {

						worker.progressDialog.dismiss();
						
						showPurchase(worker.owner, worker.activity, false);
						
					}
				});
			}
			
		}
		
		@Override
		public void run(){
			// Runs on the worker thread. It reads the preferences singleton for the activity and a
			// value from Constants.getText(), and both go into the report task.
			UserPreferences userPrefs   =   UserPreferences.getInstance(activity);
			
			String checkUpgradePassword = Constants.getText();
			
			// The arguments are the activity, StringTable.firstChar(), the literal "g", the
			// preferences, that value, a new Callback on this worker, and true. After execute()
			// starts the task, the result reaches this class through Callback.onComplete.
			new ReportTask(activity, StringTable.firstChar(), "g",userPrefs,checkUpgradePassword,new Callback(UpdateWorker.this),true).execute();
		}
	}
	
}
