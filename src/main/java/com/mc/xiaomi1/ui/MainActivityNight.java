package com.mc.xiaomi1.ui;

/**
 * The launcher entry of the night theme. It starts the app as StartupActivity does; the main
 * screen enables this entry or MainActivity to match the theme (AppUtils.applyLauncherAlias).
 */
public class MainActivityNight extends StartupActivity {
}
