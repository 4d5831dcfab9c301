package com.mc.xiaomi1.ui;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.t_2;
import androidx.viewpager2.widget.ViewPager2;
import app.config2.AppConfig;
import app.config2.Constants;

import adapter.PagerFragmentAdapter;
import app.addon.AddonManager;
import app.addon.SupporterNotifier;
import app.billing.BillingClient;
import billing.PurchaseInfo;
import app.dashboard.list.DashboardFragment;
import app.data2.ByteLookupTables;
import app.config6.DeviceFragment;
import app.tables19.AppsFragment;
import app.tables19.BroadcastHelper;
import app.tables19.CallsFragment;
import app.tables19.LazyFragment;
import app.tables19.PageHost;
import app.tables19.RemindersSettingsFragment;
import app.tables19.ViewBinder;
import app.settings6.HomeCardCallbacks;
import app.settings6.HomeFragment;
import app.plugin.OnValueSelected;
import app.tables4.LookupTable;
import app.broadcast2.NavigationListener;
import app.notifications.MainFragment;
import app.reflect3.ByteTable;
import app.plugin.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.xiaomi.helper.AppHelper;
import com.xiaomi.helper.StringTable;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.report.ReportTask;
import com.mc.xiaomi1.ui.helper.ActivityHost;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.ls.LSActivity;
import com.mc.xiaomi1.ui.workouts.WorkoutsFragment;
import integrations.IntegrationsFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainAppActivity extends MainBaseActivity
  implements OnValueSelected, WorkoutsFragment.WorkoutHost, HomeFragment.HomeCallbacks, PageHost, HomeCardCallbacks, ActivityHost, NavigationListener, AppsFragment.HostCallbacks, CallsFragment.CallsHost, RemindersSettingsFragment.RemindersHost
{

	public final String className = getClass().getSimpleName();
	public int selectedTab = -1;
	
	public class PlaceholderCallback implements BillingClient.BillingListener
	{
		@Override
		public final void onPurchasesUpdated(List purchases)
		{
			for(final PurchaseInfo purchase: (List<PurchaseInfo>) purchases)
			{
				billingClient.handlePurchase(purchase);
				if(billingClient.getCurrentSku().equals(purchase.getSku()))
				{
					if(purchase.getState() == 4)
					{
                        MainAppActivity.this.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                new MaterialAlertDialogBuilder(MainAppActivity.this)
                                        .setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfdGl0bGU=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
                                        .setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3ZlcmlmaWNhdGlvbl9wZW5kaW5n",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i)
                                            {
                                                ApplicationMC.currentActivity = new WeakReference(MainAppActivity.this);
												Intent intent = new Intent(MainAppActivity.this, LSActivity.class);
												intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
												MainAppActivity.this.startActivityForResult(intent, 10056);
                                            }
                                        })
                                        .show();
                            }
                        });
				        return;
					}
					else 
					if(purchase.getSku().equals(AppConfig.firstSupportSku.get()))
					{
						AppUtils.putValue(UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()), AppConfig.firstSupportTokenKey(), purchase.getToken());
						ApplicationMC.currentActivity = new WeakReference(MainAppActivity.this);
						SupporterNotifier.getInstance().submitSupport(MainAppActivity.this, purchase.getToken(), purchase.getSku());
						return;
					}
					else
					if(purchase.getSku().equals(AppConfig.secondSupportSku.get()))
					{
						AppUtils.putValue(UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()), AppConfig.secondSupportTokenKey(), purchase.getToken());
						ApplicationMC.currentActivity = new WeakReference(MainAppActivity.this);
						SupporterNotifier.getInstance().submitSupport(MainAppActivity.this, purchase.getToken(), purchase.getSku());
						return;
					}
					else
					if(purchase.getSku().equals(AppConfig.addonSku.get()))
					{
						AppUtils.putValue(UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()), AppConfig.addonOrderKey(), purchase.getOrderId());
						AppUtils.putValue(UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()), AppConfig.addonTokenKey(), purchase.getToken());
						ApplicationMC.currentActivity = new WeakReference(MainAppActivity.this);
						AddonManager.getInstance().checkUpdate(MainAppActivity.this, purchase.getToken(), purchase.getSku());
						return;
					}
					else
					if(purchase.getSku().equals(AppConfig.unlockSku()) || purchase.getSku().equals(AppConfig.altUnlockSku()))
					{
						AppHelper.setMode(getApplicationContext(), AppHelper.unlockMode());
						// The string argument is assembled at runtime from shifted int constants
						new BroadcastHelper().dispatchBroadcast(MainAppActivity.this, new Object()
						{
							public int seed;

							@Override
							public String toString()
							{
								seed = -881615894;
								byte[] bytes = {(byte) (2011649431 >>> 12), (byte) (1137421532 >>> 1),
										(byte) (-1120503160 >>> 15), (byte) (1419065236 >>> 7), (byte) (990360052 >>> 7),
										(byte) (1800515308 >>> 24), (byte) (-536572938 >>> 5), (byte) (-168589574 >>> 11),
										(byte) (1465792798 >>> 7), (byte) (-881615894 >>> 6)};
								return new String(bytes);
							}
						}.toString(), 0, purchase.getOrderId(), purchase.getToken(), purchase.getSku());
						
						MainAppActivity.this.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								final ProgressDialog progressDialog = new ProgressDialog(MainAppActivity.this);
								progressDialog.setIndeterminate(true);
								progressDialog.setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("cHVyY2hhc2VfY2hlY2tpbmc=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())));
								progressDialog.setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("cHVyY2hhc2VfY2hlY2tpbmdfd2FpdA==",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())));
								progressDialog.show();
								final Handler mainHandler = new Handler(Looper.getMainLooper());

								new ReportTask(MainAppActivity.this, StringTable.firstChar(), "g", UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()), Constants.getText(), new ReportTask.CompletionListener()
								{
									@Override
									public void onComplete()
									{
										mainHandler.post(new Runnable()
										{
											@Override
											public void run()
											{
	
												if(!MainAppActivity.this.isFinishing() && !MainAppActivity.this.isDestroyed())
												{
													if(progressDialog.isShowing())
													{
														progressDialog.dismiss();
													}
												}
												else
												{
													return;
												}
												ByteTable dataManager = new ByteTable();
                                                if (dataManager.getCurrentCode(MainAppActivity.this.getApplicationContext()) == ByteTable.pickFifthKey(122))
                                                {
                                                    UserPreferences userPreferences = UserPreferences.getInstance(MainAppActivity.this.getApplicationContext());
                                                    userPreferences.onSetup(MainAppActivity.this.getApplicationContext());
                                                    userPreferences.save(MainAppActivity.this.getApplicationContext());
                                                    MainAppActivity.refreshHome(MainAppActivity.this);

                                                    new MaterialAlertDialogBuilder(MainAppActivity.this)
                                                            .setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfdGl0bGU=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
                                                            .setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3M=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())) + "\n\n" + MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfaGludDI=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
                                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                                            {
                                                                @Override
                                                                public void onClick(DialogInterface dialogInterface, int i)
                                                                {

                                                                }
                                                            })
                                                            .show();

                                                }
                                                else
												{
													new MaterialAlertDialogBuilder(MainAppActivity.this)
															.setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfdGl0bGU=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
															.setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3ZlcmlmaWNhdGlvbl9mYWlsZWQ=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
															.setCancelable(false)
															.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
															{
																@Override
																public void onClick(DialogInterface dialogInterface, int i)
																{

																}
															})
															.setPositiveButton(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("Y29udGFjdF9tZQ==",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())), new DialogInterface.OnClickListener()
															{
																@Override
																public void onClick(DialogInterface dialogInterface, int i)
																{
																	MainBaseActivity.sendSupportEmail(MainAppActivity.this);
																}
															})
															.show();
												}
											}
										});
	
									}
								}, true).execute();
							}
						});
					}
					else 
					if(purchase.getSku().equals(AppConfig.extraSku()))
					{
						AppHelper.setMode(getApplicationContext(), AppHelper.extraMode());
						new LookupTable().dispatchProbe(MainAppActivity.this.getApplicationContext(), AppConfig.extraSku(), 0, purchase.getOrderId(), purchase.getToken(), purchase.getSku());
						
						MainAppActivity.this.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								
								final ProgressDialog progressDialog = new ProgressDialog(MainAppActivity.this);
								progressDialog.setIndeterminate(true);
								progressDialog.setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("cHVyY2hhc2VfY2hlY2tpbmc=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())));
								progressDialog.setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("cHVyY2hhc2VfY2hlY2tpbmdfd2FpdA==",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())));
								progressDialog.show();
								final Handler mainHandler = new Handler(Looper.getMainLooper());

								new ReportTask(MainAppActivity.this, StringTable.firstChar(), "g", UserPreferences.getInstance(MainAppActivity.this.getApplicationContext()), Constants.getText(), new ReportTask.CompletionListener()
								{
									@Override
									public void onComplete()
									{
										mainHandler.post(new Runnable()
										{
											@Override
											public void run()
											{
	
												if(progressDialog.isShowing())
												{
													progressDialog.dismiss();
												}
												ByteLookupTables dataManager = new ByteLookupTables();
                                                if (dataManager.resolveState(MainAppActivity.this.getApplicationContext()) == ByteLookupTables.lookupSeventh(46))
                                                {
                                                    new MaterialAlertDialogBuilder(MainAppActivity.this)
                                                            .setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfdGl0bGU=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
                                                            .setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3M=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
                                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                                                            {
                                                                @Override
                                                                public void onClick(DialogInterface dialogInterface, int i)
                                                                {

                                                                }
                                                            })
                                                            .show();

                                                }
                                                else
												{
													new MaterialAlertDialogBuilder(MainAppActivity.this)
															.setTitle(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3N1Y2Nlc3NfdGl0bGU=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
															.setMessage(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("aW5fYXBwX3Jlc3BvbnNlX3ZlcmlmaWNhdGlvbl9mYWlsZWQ=",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())))
															.setCancelable(false)
															.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
															{
																@Override
																public void onClick(DialogInterface dialogInterface, int i)
																{

																}
															})
															.setPositiveButton(MainAppActivity.this.getString(getResources().getIdentifier(new String(Base64.decode("Y29udGFjdF9tZQ==",Base64.DEFAULT)), "string", MainAppActivity.this.getPackageName())), new DialogInterface.OnClickListener()
															{
																@Override
																public void onClick(DialogInterface dialogInterface, int i)
																{
																	sendSupportEmail2(MainAppActivity.this);
																}
															})
															.show();
												}
											}
										});
	
									}
								}, true).execute();
								
							}
						});
						
					}
					
				}
				
			}
		}

		public PlaceholderCallback()
		{
		}
	}
	
	public static class ActionItem 
	{
		public final int code;
		public final String label;

		public ActionItem(int code, String label)
		{
			super();
			this.code = code;
			this.label = label;
		}

		public int getCode()
		{
			return this.code;
		}

		@Override
		public String toString()
		{
			return this.label;
		}
	}
	
	public static class TabItem
	{
		public final int pageId;
		public final int pageType;
		public final int iconRes;
		public final String title;
        public WeakReference fragment = null;

		public TabItem(int pageId, int pageType, int iconRes, String title)
		{
			this.pageId = pageId;
			this.pageType = pageType;
			this.iconRes = iconRes;
			this.title = title;
		}

		// Returns items.size() when no item has the given id
		public static int indexOfId(ArrayList items, int pageId)
		{
			if(items == null)
			{
				return 0;
			}

			int index = 0;
			for(Object itemObj: items)
			{
				TabItem item = (TabItem)itemObj;
				if(item.pageId == pageId)
				{
					return index;
				}
				index++;
			}

			return index;
		}

		public static TabItem findById(ArrayList items, int pageId)
		{
			if(items == null)
			{
				return null;
			}

			for(Object itemObj: items)
			{
				TabItem item = (TabItem)itemObj;
				if(item.pageId == pageId)
				{
					return item;
				}
			}

			return null;
		}

		public static int getIdAt(ArrayList items, int position)
		{
			if(items == null)
			{
				return 0;
			}

			if(position >= items.size())
			{
				return 0;
			}

			return ((TabItem)items.get(position)).pageId;
		}
	}
	
	public class MainPagerAdapter extends PagerFragmentAdapter
	{
		public int currentIndex;
		public final ArrayList items = new ArrayList();
		
		public MainPagerAdapter(t_2 fm, UserPreferences userPreferences)
		{
			super(fm);
			if(!userPreferences.isHomeTabHidden())
			{
				items.add(new TabItem(R.id.main_page_home, 1, R.drawable.main_home4, MainAppActivity.this.getString(R.string.main_tab_home)));
			}
			if(!userPreferences.isWorkoutsTabHidden())
			{
				items.add(new TabItem(R.id.main_page_workouts, 3, R.drawable.main_workouts, MainAppActivity.this.getString(R.string.main_tab_workouts)));
			}
			if(!userPreferences.isNotificationsTabHidden())
			{
				items.add(new TabItem(R.id.main_page_notifications, 4, R.drawable.mainlite_apps, MainAppActivity.this.getString(R.string.main_tab_notifications_hint)));
			}
			if(!userPreferences.isIntegrationsTabHidden())
			{
				items.add(new TabItem(R.id.main_page_integrations, 5, R.drawable.main_notif, MainAppActivity.this.getString(R.string.main_tab_tweaks)));
			}
			if(!userPreferences.isDeviceTabHidden())
			{
				items.add(new TabItem(R.id.main_page_device, 6, R.drawable.main_tools, MainAppActivity.this.getString(R.string.settings)));
			}
		}

		public void clearPages()
		{
			for(int pos = 0; pos < this.items.size(); pos++)
			{
				if(((TabItem)this.items.get(pos)).fragment != null)
				{
					((TabItem)this.items.get(pos)).fragment.clear();
				}
				((TabItem)this.items.get(pos)).fragment = null;
			}
			if(this.items != null)
			{
				this.items.clear();
			}
		}

		public Fragment getCurrentFragment()
		{
			if(this.items == null || this.currentIndex >= this.items.size())
			{
				return null;
			}
			
			if(((TabItem)this.items.get(this.currentIndex)).fragment != null)
			{
				return (Fragment)((TabItem)this.items.get(this.currentIndex)).fragment.get();
			}
			return null;
		}

		public Fragment getFirstFragment()
		{
			if(items == null || items.size() == 0)
			{
				return new Fragment();
			}

			if(((TabItem)items.get(0)).fragment != null && ((TabItem)items.get(0)).fragment.get() != null)
			{
				return (Fragment)((TabItem)items.get(0)).fragment.get();
			}

			return new Fragment();
		}

		public int indexOfClass(Class pageClass)
		{
			for(int i = 0; i < items.size(); i++)
			{
				if(LazyFragment.isTypeOf(pageClass, ((TabItem)items.get(i)).pageType))
				{
					return i;
				}
			}
			return 0;
		}

		public void setPageByClass(ViewPager2 pager, Class pageClass, boolean smoothScroll)
		{
			int pos = indexOfClass(pageClass);
			pager.setCurrentItem(pos, false);
		}

		public void setPage(ViewPager2 pager, int position, boolean smoothScroll)
		{
			pager.setCurrentItem(position, smoothScroll);
		}
		
		public void refreshCurrentPage()
		{
			Fragment currentPage = getCurrentFragment();
			if(currentPage instanceof ViewBinder && currentPage.d0() != null)
			{
				((ViewBinder)currentPage).update(null);
			}
		}
		
		@Override
		public int getItemCount()
		{
			return items.size();
		}
		
		public Fragment getFragmentAt(int position) 
		{
			try 
			{
				if(items == null || position >= items.size())
				{
					return null;
				}
				if(((TabItem)items.get(position)).fragment != null)
				{
					return (Fragment)((TabItem)items.get(position)).fragment.get();
				}
				else
				{
					return null;
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				return null;
			}
		}

		public Class getWorkoutsClass()
		{
			return WorkoutsFragment.class;
		}

		@Override
		public Fragment createFragment(int position)
		{
			LazyFragment fragment = null;
			UserPreferences.getInstance(MainAppActivity.this.getApplicationContext());
			if(((TabItem)items.get(position)).fragment != null && ((TabItem)items.get(position)).fragment.get() != null)
			{
				return (Fragment)((TabItem)items.get(position)).fragment.get();
			}
			
			switch(((TabItem)items.get(position)).pageType)
			{
				case 1:
                    fragment = HomeFragment.newInstance();
					break;

				case 2:
                    fragment = DashboardFragment.newInstance();
					break;

				case 3:
                    fragment = WorkoutsFragment.newInstance();
					break;

				case 4:
                    fragment = MainFragment.newInstance();
					break;

				case 5:
                    fragment = IntegrationsFragment.newInstance();
					break;

				case 6:
                    fragment = DeviceFragment.newInstance();
					break;

				default:
					break;
			}
			((TabItem)items.get(position)).fragment = new WeakReference<>(fragment);
			if(fragment != null)
			{
				fragment.position = position;
				fragment.setCallback(new ValueCallback()
				{
					@Override
					public void accept(Object obj)
					{
						handleView((View) obj);
					}

                    public void handleView(View view)
                    {

                    }
				});
			}
			return fragment;
		}
	}

	public enum DragResult
	{
		MOVE_X_DONE, MOVE_Y_DONE, LOCK_DONE, RELEASED;

		DragResult()
		{
		}

		public static DragResult[] all()
		{
			return new DragResult[]{MOVE_X_DONE, MOVE_Y_DONE, LOCK_DONE, RELEASED};
		}
	}

	public enum DragDirection
	{
		MOVING_X, MOVING_Y, NONE;

		DragDirection()
		{
		}

		public static DragDirection[] all()
		{
			return new DragDirection[]{MOVING_X, MOVING_Y, NONE};
		}
	}

}
