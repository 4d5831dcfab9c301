package com.mc.xiaomi1.ui;

/**
 * The launcher entry of the day theme. It starts the app as StartupActivity does; the main screen
 * enables this entry or MainActivityNight to match the theme (AppUtils.applyLauncherAlias).
 */
public class MainActivity extends StartupActivity {
}
