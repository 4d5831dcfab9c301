/*
 * Base screen for call settings pages. On launch it hides tagged views for one trial status and
 * then jumps to a section named by the launch intent. It also opens a help page for VoIP calls in
 * the in-app browser. applyLaunchAction looks up scrollViewMain and the section views, so the
 * content view must be set before it runs.
 */
package app.config4;

import android.view.View;
import android.view.ViewGroup;

import app.config2.AppConfig;
import config.ScoreCalculator;
import app.tables4.ByteTables;
import app.plugin.AppUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.help.NavItem;
import com.mc.xiaomi1.ui.webbrowser.WebBrowserActivity;

import java.util.List;

public abstract class VoipCallsBaseActivity extends InsetsBaseActivity {

    /**
     * Simple name of the concrete subclass at runtime, not of this base class.
     */
    public final String tag = this.getClass().getSimpleName();

    public void applyLaunchAction() {

        // When the trial status equals byteFromTableG(3), every view tagged with hiddenViewsTag
        // under scrollViewMain is hidden.
        if (new ByteTables().getTrialStatus(this) == ByteTables.byteFromTableG(3)) {
            List<View> adViews = AppUtils.findViewsWithTag((ViewGroup) findViewById(R.id.scrollViewMain), AppConfig.hiddenViewsTag);
            for (View adView : adViews) {
                adView.setVisibility(View.GONE);
            }
        }

        // Handle the action passed with the launch intent.
        if (getIntent() == null) {
            return;
        }

        // A NavItem extra takes precedence; when one is present, the numeric launch action is
        // ignored.
        NavItem navItem = getIntent().getParcelableExtra("99fdc503-93dd-480e-9b3a-cde48108e6bc");
        if (navItem != null) {
            navItem.selectAndScroll(this, null);
            return;
        }

        // Same key that CallSettingsAdapter uses for its mode extra. A value of 1 scrolls to the
        // VoIP calls section and 2 to the multiple SIM section; 0, the default when the extra is
        // absent, and any other value leave the scroll position alone.
        int launchAction = getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", 0);
        switch (launchAction) {
            case 1:
                AppUtils.scrollToView(this, findViewById(R.id.relativeVoipCalls));
                break;
            case 2:
                AppUtils.scrollToView(this, findViewById(R.id.relativeMultipleSim));
                break;
        }

    }


    public void openVoipHelp() {

        // The URL is the base URL followed by a path built from constant bytes and decoded with
        // the platform default charset.
        String url = ScoreCalculator.getBaseUrl() + new Object() {
            public int state;

            public String toString() {
                state = 2075505540;
                byte[] bs = {(byte) (-1816979912 >>> 19), (byte) (467543482 >>> 22), (byte) (1288847951 >>> 17),
                        (byte) (-500355567 >>> 5), (byte) (-424548950 >>> 15), (byte) (-332466605 >>> 21),
                        (byte) (-556230836 >>> 17), (byte) (-2130186535 >>> 1), (byte) (1540024250 >>> 9),
                        (byte) (-310561196 >>> 18), (byte) (-831467331 >>> 9), (byte) (1046826708 >>> 16),
                        (byte) (1300357477 >>> 21), (byte) (-1229438772 >>> 15), (byte) (616268369 >>> 18),
                        (byte) (-42950298 >>> 16), (byte) (268252206 >>> 7), (byte) (2075505540 >>> 3)};
                return new String(bs);
            }
        }.toString();
        WebBrowserActivity.start(this, this.getString(R.string.voip_calls), url);

    }


}
