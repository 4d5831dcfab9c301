/*
 * Settings screen for the Home Assistant link: a sync switch, URL, token and entity-name rows, a
 * tutorial button, and a button that creates new button actions. Each input callback writes to the
 * UserPreferences singleton and saves at once. The URL and token are also copied into SharedPrefs
 * under fixed keys, and onCreate restores them from there when the preferences copy is empty. The
 * sync switch enables or disables the containerHomeAssistant block through updateSyncSwitch. Back
 * and Up both go through saveAndFinish.
 */
package com.mc.xiaomi1.ui.assistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import common.LocaleUtils;
import app.config2.AppConfig;
import app.config2.Constants;
import app.config6.HomeFragment;
import app.tables4.ByteTables;
import app.analytics.SharedPrefs;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.NotifyApp;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.button.ButtonHomeAssistantActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.StringCallback;
import com.mc.xiaomi1.ui.helper.ValueCallback;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.util.ArrayList;

public class HomeAssistantActivity extends InsetsBaseActivity
{
  /**
   * The toolbar Up arrow is handled like the Back key: it saves and closes with RESULT_OK. Other
   * items go to the superclass.
   */
  @Override
public boolean onOptionsItemSelected(final MenuItem item)
  {
    switch (item.getItemId())
    {
      case android.R.id.home:
      saveAndFinish();
      return true;

      default:
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Saves the preferences once more, then reports RESULT_OK to the caller whether or not anything
   * was changed.
   */
  private void saveAndFinish()
  {
    final UserPreferences userPreferences = UserPreferences.getInstance(this.getApplicationContext());
    userPreferences.save(this.getApplicationContext());                
    this.setResult(Activity.RESULT_OK);
    this.finish();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    LocaleUtils.applySavedLocale(this);
    this.setContentView(R.layout.activity_home_assistant);
    final Toolbar toolbar = this.findViewById(R.id.toolbar);
    this.setSupportActionBar(toolbar);
    this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    this.getSupportActionBar().setTitle(getResources().getString(R.string.home_assistant));
    // The same colour is applied to the status bar and the toolbar.
    final int toolbarColor = ContextCompat.getColor(this,R.color.toolbarTab);
    final Window window = this.getWindow();
    AppUtils.setStatusBarColor(window,toolbarColor);
    toolbar.setBackgroundColor(toolbarColor);
    final UserPreferences userPreferences = UserPreferences.getInstance(this.getApplicationContext());
    // The switch starts from the stored sync flag. On each change the flag is saved right away and
    // the container's enabled state is refreshed.
    DialogViewHelper.getInstance().bindCheckedListener(findViewById(R.id.relativeSync), findViewById(R.id.switchSync), userPreferences.isHomeAssistantSyncEnabled(), new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
        {
          final UserPreferences userPreferences = (UserPreferences.getInstance(HomeAssistantActivity.this.getApplicationContext()));
          userPreferences.setHomeAssistantSyncEnabled(isChecked);
          userPreferences.save(HomeAssistantActivity.this.getApplicationContext());
          refreshSync(HomeAssistantActivity.this);
          // An action is sent only when sync is turned on and both the URL and the value from
          // autoPairing() are non-empty. autoPairing() is the same getter that the token row
          // reads.
          if (isChecked == true && TextUtils.isEmpty(userPreferences.getHomeAssistantUrl()) == false && TextUtils.isEmpty(userPreferences.autoPairing()) == false)
          {
            AppUtils.sendAction(HomeAssistantActivity.this.getApplicationContext(),"4db19f04-0542-4e7f-a229-801b360f0a28");
          }
        }
      });
      
    // Sets the container's enabled state from the stored flag when the screen opens.
    updateSyncSwitch();
    this.findViewById(R.id.buttonTutorial).setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // The path segment is built from bytes in code and added after the base from
          // Constants.getUuidFirst().
          String path = new Object()
           {
             public int marker;
             @Override
             public String toString()
             {
               this.marker = -70925713;
               byte[] buffer = new byte[18];
               buffer[0] = (byte) (323270523 >>> 19);
               buffer[1] = (byte) (771432492 >>> 21);
               buffer[2] = (byte) (1834873646 >>> 24);
               buffer[3] = (byte) (-1300549840 >>> 11);
               buffer[4] = (byte) (-1281989133 >>> 4);
               buffer[5] = (byte) (1419594118 >>> 2);
               buffer[6] = (byte) (-832319461 >>> 21);
               buffer[7] = (byte) (1180552479 >>> 10);
               buffer[8] = (byte) (1437894826 >>> 15);
               buffer[9] = (byte) (1078475679 >>> 3);
               buffer[10] = (byte) (1464356329 >>> 20);
               buffer[11] = (byte) (-934042092 >>> 4);
               buffer[12] = (byte) (-575014575 >>> 18);
               buffer[13] = (byte) (598072594 >>> 6);
               buffer[14] = (byte) (1533791109 >>> 6);
               buffer[15] = (byte) (947028077 >>> 23);
               buffer[16] = (byte) (1587164047 >>> 14);
               buffer[17] = (byte) (-70925713 >>> 10);
               return new String(buffer);
             }
           }.toString();
          // The device name is appended as is to the base plus the path, as query parameter n.
          String tutorialUrl = Constants.getUuidFirst() + path + "?n=" + UserPreferences.getInstance(HomeAssistantActivity.this.getApplicationContext()).getDeviceName();
           WebBrowserActivity.openWithTitle(HomeAssistantActivity.this,HomeAssistantActivity.this.getString(R.string.home_assistant),tutorialUrl);
        }
      });
    // An empty URL in preferences is refilled from the SharedPrefs copy that the URL callback
    // writes under the same key, then saved.
    if(TextUtils.isEmpty(userPreferences.getHomeAssistantUrl()) == true)
    {
      userPreferences.setHomeAssistantUrl(SharedPrefs.getInstance().getString2(this.getApplicationContext(),"75e22062-b7f1-41d0-98b8-2a0813992d93"));
      userPreferences.save(this.getApplicationContext());
    }
    // The token is restored the same way: it is read through autoPairing() and written back with
    // setHomeAssistantToken.
    if(TextUtils.isEmpty(userPreferences.autoPairing()) == true)
    {
      userPreferences.setHomeAssistantToken(SharedPrefs.getInstance().getString2(this.getApplicationContext(),"f11b951a-46ca-402e-bdb8-5319ff3539a0"));
      userPreferences.save(this.getApplicationContext());
    }
    // The URL row shows the stored URL. New input is trimmed and passed through
    // AppUtils.removeTrailing with "/" before it is stored. This matters because the token row's
    // open action appends "/profile" directly to this value.
    DialogViewHelper.getInstance().bindInputWithText(findViewById(R.id.relativeUrl), this, getString(R.string.button_http_request_url), new SafeStringProvider()
      {
        @Override
        public String readString()
        {
          return UserPreferences.getInstance(HomeAssistantActivity.this.getApplicationContext()).getHomeAssistantUrl();
        }
        @Override
        public boolean isValid()
        {
          return false;
        }
      }, new StringCallback()
      {
        @Override
        public void accept(String value)
        {
          String url = AppUtils.removeTrailing(value.trim(),"/");
          UserPreferences userPreferences = UserPreferences.getInstance(HomeAssistantActivity.this.getApplicationContext());
          (userPreferences).setHomeAssistantUrl(url);
          userPreferences.save(HomeAssistantActivity.this.getApplicationContext());
          // This copy is the one that onCreate reads back when the preferences URL is empty.
          SharedPrefs.getInstance().putString(HomeAssistantActivity.this.getApplicationContext(),"75e22062-b7f1-41d0-98b8-2a0813992d93",url);
        }
      }, findViewById(R.id.textViewUrlValue),"");
   // Besides the value, the token row gets a button labelled with the "open" string, whose
   // Runnable opens a page under the stored URL in the in-app browser.
   DialogViewHelper.getInstance().bindInputFull(findViewById(R.id.relativeToken), this, getString(R.string.token), new SafeStringProvider()
      {
        @Override
        public String readString()
        {
          return UserPreferences.getInstance(HomeAssistantActivity.this.getApplicationContext()).autoPairing();
        }
        @Override
        public boolean isValid()
        {
          return false;
        }
      }, new StringCallback()
      {
        @Override
        public void accept(String value)
        {
          // The token only gets whitespace trimmed. It is saved both in preferences and under the
          // SharedPrefs key that onCreate restores from.
          String token = (value.trim());
          UserPreferences userPreferences = UserPreferences.getInstance(HomeAssistantActivity.this.getApplicationContext());
          (userPreferences).setHomeAssistantToken(token);
          userPreferences.save(HomeAssistantActivity.this.getApplicationContext());
          SharedPrefs.getInstance().putString(HomeAssistantActivity.this.getApplicationContext(),"f11b951a-46ca-402e-bdb8-5319ff3539a0",token);
        }
      }, findViewById(R.id.textViewTokenValue),"",this.getString(R.string.open),new Runnable(){
      @Override
      public void run()
      {
        // With an empty stored URL, this becomes just "/profile".
        String url = UserPreferences.getInstance(HomeAssistantActivity.this.getApplicationContext()).getHomeAssistantUrl()+"/profile";
        WebBrowserActivity.openUrl(HomeAssistantActivity.this,url);
      }
    },false,0);
    // The entity-name row displays getDeviceName() but saves through setLocale. Spaces are
    // replaced with hyphens before trimming, so " my band " becomes "-my-band-".
    DialogViewHelper.getInstance().bindInputDialog(findViewById(R.id.relativeEntityName), this, getString(R.string.band_identifier_code), new SafeStringProvider()
      {
        @Override
        public String readString()
        {
          return UserPreferences.getInstance(HomeAssistantActivity.this.getApplicationContext()).getDeviceName();
        }
        @Override
        public boolean isValid()
        {
          return false;
        }
      }, new StringCallback()
      {
        @Override
        public void accept(String value)
        {
          UserPreferences userPreferences = UserPreferences.getInstance(HomeAssistantActivity.this.getApplicationContext());
          (userPreferences).setLocale(value.replace(" ","-").trim());
          userPreferences.save(HomeAssistantActivity.this.getApplicationContext());
        }
      }, findViewById(R.id.textViewEntityNameValue));
    // Shows a list of five action kinds. The chosen index becomes a mode number,
    // HomeFragment.createItemAndNotify creates an item for that mode, and its callback opens
    // ButtonHomeAssistantActivity for the new item.
    DialogViewHelper.getInstance().setClickOrTouchListener(findViewById(R.id.relativeButton), new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          ArrayList<String> btns = new ArrayList<String>();
          btns.add(HomeAssistantActivity.this.getString(R.string.home_assistant_states));
          btns.add(HomeAssistantActivity.this.getString(R.string.home_assistant_events));
          btns.add(HomeAssistantActivity.this.getString(R.string.home_assistant_services));
          btns.add(HomeAssistantActivity.this.getString(R.string.home_assistant_template));
          btns.add(HomeAssistantActivity.this.getString(R.string.home_assistant_intent_handle));
          DialogViewHelper.getInstance().showListDialog(HomeAssistantActivity.this, HomeAssistantActivity.this.getString(R.string.choose),btns, new ValueCallback()
          {
            @Override
            public void accept(Object index)
            {
              selectIndex((Integer) index);
            }
            public void selectIndex(Integer index)
            {
              // Map the chosen list entry to its button action type
              int mode = 126;
              // Index 0 keeps 126, as does any index outside 1 to 4; for example, index 3 gives
              // 129.
              if(index == 1)
              {
                mode = 127;
              }
              else if(index == 2)
              {
                mode = 128;
              }
              else if(index == 3)
              {
                mode = 129;
              }
              else if(index == 4)
              {
                mode = 130;
              }
              // The value is copied into a local that is never reassigned, so the anonymous
              // callback below can capture it; mode itself is reassigned above.
              int actionMode = mode;
              HomeFragment.createItemAndNotify(HomeAssistantActivity.this,actionMode, new ValueCallback(){@Override public void accept(Object value)
                {
                  launchEditor((NotifyApp) value);
                }
                public void launchEditor(NotifyApp item)
                {
                  Intent intent = new Intent(HomeAssistantActivity.this, ButtonHomeAssistantActivity.class);
                  // The settings travel as the value returned by putTransientObject, not as the
                  // object itself. The mode uses the same extra key that onCreate checks for the
                  // value 1.
                  intent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", userPreferences.putTransientObject(item.getSettings()));
                  intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", actionMode);
                  HomeAssistantActivity.this.startActivity(intent);
                }
              });
            }
          });        
        }
    });
    
    ByteTables envProbe = new ByteTables();
    // Hide the tagged views when the probe reports this state
    if (envProbe.computeState(this.getApplicationContext()) == ByteTables.getPadByte(11))
    {
      // Collects every view under rootView tagged with AppConfig.restrictedViewTag and sets it to
      // GONE, so it takes no layout space.
      ArrayList<View> filteredViews = AppUtils.findViewsWithTag((ViewGroup)findViewById(R.id.rootView),AppConfig.restrictedViewTag);
      for(View view : filteredViews)
      {
        view.setVisibility(View.GONE);
      }
    }
    // When the screen is started with this extra equal to 1, the tutorial button is clicked for
    // the user. post queues the click so it runs after onCreate has returned.
    if(getIntent() != null && getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01",-1) == 1)
    {
      findViewById(R.id.buttonTutorial).post(new Runnable() {
          @Override
          public void run() {
              findViewById(R.id.buttonTutorial).performClick();
          }
      });
    }
  }
  
  /**
   * Reads the flag fresh from preferences each time, so it reflects what the switch listener has
   * just saved.
   */
  public final void updateSyncSwitch()
  {
    final UserPreferences userPreferences = UserPreferences.getInstance(this.getApplicationContext());
    final boolean value = userPreferences.isHomeAssistantSyncEnabled();
    View view = this.findViewById(R.id.containerHomeAssistant);
    DialogViewHelper.getInstance().setViewEnabled(view,value);
  }
  
  /**
   * Static entry point that the sync switch listener calls with the activity.
   */
  public static void refreshSync(HomeAssistantActivity home)
  {
    home.updateSyncSwitch();
  }
  
  /**
   * The Back key is consumed after saving and closing. Other keys go to the superclass.
   */
  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event)
  {
    switch (keyCode)
    {
      case KeyEvent.KEYCODE_BACK:
      saveAndFinish();
      return true;
      default:
      return super.onKeyDown(keyCode, event);
    }
  }
}
