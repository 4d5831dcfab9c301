/*
 * Models one assignable button action as an integer type code and supplies the list of actions a
 * picker shows. buildActions fills a static list once. Some codes are always added, and others
 * depend on a preference, the platform level, an active profile or which packages are installed.
 * getActionLabel maps any code to a localized label, and getLabel, toString and getSummary all
 * reuse it. Equality compares only the code, and the static is* helpers classify raw codes without
 * needing an instance.
 */
package app.tables7;

import android.content.Context;
import android.os.Build;

import com.mc.xiaomi1.ApplicationMC;
import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.helper.DisplayItem;

import app.lookup3.DeviceFeatureUtils;

import app.plugin.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DisplayItem so each action can be listed by its label; an instance carries no state
 * beyond its type code.
 */
public class ButtonAction implements DisplayItem {
  // Built once on first use and reused afterwards.
  public static ArrayList cachedActions;
  /**
   * The action code; it is public and mutable, and equals compares only this value. Any int is
   * accepted, and a code with no label case yields an empty label.
   */
  public int type;

  /**
   * Stores the code as given, with no range check.
   */
  public ButtonAction(int i) {
    this.type = i;
  }

  /**
   * Returns the shared list itself rather than a copy, so a caller that modifies it changes what
   * every later call returns. All the checks happen on the first call; once the field is non-null,
   * the context argument is ignored and the same instance comes back. Insertion order is display
   * order: 91 is always first, and 8, 9, 32 and 60 are always the last four entries.
   */
  public static List buildActions(Context context) {
    // The gating checks run only inside this branch, so a later change to the quick reply setting,
    // the profile or the installed packages does not alter the list while the cached one exists.
    if (cachedActions == null) {
      // Preferences are read once here for the quick reply and active profile checks below.
      UserPreferences instance = UserPreferences.getInstance(context);
      cachedActions = new ArrayList<>();
      // Code 91, whose label is the voice assistance action, always heads the list.
      cachedActions.add(new ButtonAction(91));
      // Code 136, the quick reply action, is offered only when the quick reply preference is on at
      // build time; isQuickReplyType identifies this code elsewhere.
      if (instance.isQuickReplyEnabled()) {
        cachedActions.add(new ButtonAction(136));
      }
      cachedActions.add(new ButtonAction(40));
      cachedActions.add(new ButtonAction(118));
      cachedActions.add(new ButtonAction(101));
      cachedActions.add(new ButtonAction(41));
      cachedActions.add(new ButtonAction(45));
      cachedActions.add(new ButtonAction(116));
      cachedActions.add(new ButtonAction(43));
      cachedActions.add(new ButtonAction(59));
      cachedActions.add(new ButtonAction(42));
      cachedActions.add(new ButtonAction(44));
      cachedActions.add(new ButtonAction(102));
      cachedActions.add(new ButtonAction(100));
      cachedActions.add(new ButtonAction(133));
      cachedActions.add(new ButtonAction(134));
      cachedActions.add(new ButtonAction(135));
      cachedActions.add(new ButtonAction(119));
      cachedActions.add(new ButtonAction(125));
      // Code 49, the mute toggle, needs API level 23 or higher; on older platforms it is left out
      // entirely.
      if (Build.VERSION.SDK_INT >= 23) {
        cachedActions.add(new ButtonAction(49));
      }
      cachedActions.add(new ButtonAction(61));
      cachedActions.add(new ButtonAction(46));
      cachedActions.add(new ButtonAction(62));
      cachedActions.add(new ButtonAction(95));
      cachedActions.add(new ButtonAction(99));
      cachedActions.add(new ButtonAction(97));
      cachedActions.add(new ButtonAction(96));
      cachedActions.add(new ButtonAction(98));
      cachedActions.add(new ButtonAction(103));
      cachedActions.add(new ButtonAction(104));
      cachedActions.add(new ButtonAction(105));
      // Code 123, whose label is the QR code action, appears only when DeviceFeatureUtils reports
      // an active profile for these preferences.
      if (DeviceFeatureUtils.hasActiveProfile(instance)) {
        cachedActions.add(new ButtonAction(123));
      }
      cachedActions.add(new ButtonAction(106));
      cachedActions.add(new ButtonAction(107));
      cachedActions.add(new ButtonAction(121));
      cachedActions.add(new ButtonAction(122));
      cachedActions.add(new ButtonAction(120));
      cachedActions.add(new ButtonAction(117));
      cachedActions.add(new ButtonAction(126));
      cachedActions.add(new ButtonAction(127));
      cachedActions.add(new ButtonAction(128));
      cachedActions.add(new ButtonAction(129));
      cachedActions.add(new ButtonAction(130));
      // Codes 0, 28 and 1 carry the generic next, previous and play/stop labels; several per-app
      // groups below reuse those base strings with a suffix.
      cachedActions.add(new ButtonAction(0));
      cachedActions.add(new ButtonAction(28));
      cachedActions.add(new ButtonAction(1));
      cachedActions.add(new ButtonAction(108));
      cachedActions.add(new ButtonAction(131));
      cachedActions.add(new ButtonAction(109));
      cachedActions.add(new ButtonAction(132));
      cachedActions.add(new ButtonAction(47));
      cachedActions.add(new ButtonAction(48));
      cachedActions.add(new ButtonAction(112));
      cachedActions.add(new ButtonAction(111));
      cachedActions.add(new ButtonAction(110));
      // Each per-app block adds its codes only when the named package is installed; a missing
      // package omits the whole group. This first block adds seven codes whose labels share one
      // title prefix and differ only in an action suffix.
      if (AppUtils.isAppInstalled(context, "com.urbandroid.sleep")) {
        cachedActions.add(new ButtonAction(506));
        cachedActions.add(new ButtonAction(505));
        cachedActions.add(new ButtonAction(501));
        cachedActions.add(new ButtonAction(502));
        cachedActions.add(new ButtonAction(503));
        cachedActions.add(new ButtonAction(504));
        cachedActions.add(new ButtonAction(507));
      }
      // Besides being installed, this package must have a version code below the fixed threshold;
      // at or above it, codes 2, 3 and 29 are not offered.
      if (AppUtils.isAppInstalled(context, "com.spotify.music") && AppUtils.getAppVersionCode(context, "com.spotify.music") < 44306747) {
        cachedActions.add(new ButtonAction(2));
        cachedActions.add(new ButtonAction(3));
        cachedActions.add(new ButtonAction(29));
      }
      // Most media blocks add three codes in next, play/stop, previous order by label, here 4, 5
      // and 30.
      if (AppUtils.isAppInstalled(context, "com.google.android.music")) {
        cachedActions.add(new ButtonAction(4));
        cachedActions.add(new ButtonAction(5));
        cachedActions.add(new ButtonAction(30));
      }
      if (AppUtils.isAppInstalled(context, "com.maxmpz.audioplayer")) {
        cachedActions.add(new ButtonAction(6));
        cachedActions.add(new ButtonAction(7));
        cachedActions.add(new ButtonAction(31));
      }
      if (AppUtils.isAppInstalled(context, "com.vkontakte.android")) {
        cachedActions.add(new ButtonAction(10));
        cachedActions.add(new ButtonAction(11));
        cachedActions.add(new ButtonAction(33));
      }
      if (AppUtils.isAppInstalled(context, "com.perm.kate")) {
        cachedActions.add(new ButtonAction(12));
        cachedActions.add(new ButtonAction(13));
        cachedActions.add(new ButtonAction(52));
      }
      if (AppUtils.isAppInstalled(context, "deezer.android.app")) {
        cachedActions.add(new ButtonAction(14));
        cachedActions.add(new ButtonAction(15));
        cachedActions.add(new ButtonAction(34));
      }
      if (AppUtils.isAppInstalled(context, "ru.yandex.music")) {
        cachedActions.add(new ButtonAction(16));
        cachedActions.add(new ButtonAction(17));
        cachedActions.add(new ButtonAction(35));
      }
      if (AppUtils.isAppInstalled(context, "ru.yandex.radio")) {
        cachedActions.add(new ButtonAction(18));
        cachedActions.add(new ButtonAction(19));
        cachedActions.add(new ButtonAction(36));
      }
      if (AppUtils.isAppInstalled(context, "com.amazon.mp3")) {
        cachedActions.add(new ButtonAction(20));
        cachedActions.add(new ButtonAction(21));
        cachedActions.add(new ButtonAction(37));
      }
      if (AppUtils.isAppInstalled(context, "com.kabouzeid.gramophone")) {
        cachedActions.add(new ButtonAction(22));
        cachedActions.add(new ButtonAction(23));
        cachedActions.add(new ButtonAction(38));
      }
      // Either of the two package names is enough, and having both installed still adds the group
      // only once, since all three codes sit inside a single if.
      if (AppUtils.isAppInstalled(context, "com.kodarkooperativet.blackplayer")
          || AppUtils.isAppInstalled(context, "com.kodarkooperativet.blackplayerex")) {
        cachedActions.add(new ButtonAction(24));
        cachedActions.add(new ButtonAction(25));
        cachedActions.add(new ButtonAction(39));
      }
      if (AppUtils.isAppInstalled(context, "com.tbig.playerpro") || AppUtils.isAppInstalled(context, "com.tbig.playerprotrial")) {
        cachedActions.add(new ButtonAction(55));
        cachedActions.add(new ButtonAction(54));
        cachedActions.add(new ButtonAction(53));
      }
      if (AppUtils.isAppInstalled(context, "com.turkcell.gncplay")) {
        cachedActions.add(new ButtonAction(26));
        cachedActions.add(new ButtonAction(27));
        cachedActions.add(new ButtonAction(51));
      }
      // These two packages get a single code each, the play/stop action (64 or 66), even though
      // labels exist for other codes with the same suffix.
      if (AppUtils.isAppInstalled(context, "com.google.android.youtube")) cachedActions.add(new ButtonAction(64));
      if (AppUtils.isAppInstalled(context, "com.doubleTwist.cloudPlayer")) cachedActions.add(new ButtonAction(66));
      // From here the groups list their codes in descending order, e.g. 69, 68, 67, which by label
      // is still next, play/stop, previous.
      if (AppUtils.isAppInstalled(context, "com.Project100Pi.themusicplayer")) {
        cachedActions.add(new ButtonAction(69));
        cachedActions.add(new ButtonAction(68));
        cachedActions.add(new ButtonAction(67));
      }
      if (AppUtils.isAppInstalled(context, "com.soundcloud.android")) {
        cachedActions.add(new ButtonAction(72));
        cachedActions.add(new ButtonAction(71));
        cachedActions.add(new ButtonAction(70));
      }
      if (AppUtils.isAppInstalled(context, "com.hyperionics.avar")) {
        cachedActions.add(new ButtonAction(75));
        cachedActions.add(new ButtonAction(74));
        cachedActions.add(new ButtonAction(73));
      }
      if (AppUtils.isAppInstalled(context, "org.videolan.vlc")) {
        cachedActions.add(new ButtonAction(78));
        cachedActions.add(new ButtonAction(77));
        cachedActions.add(new ButtonAction(76));
      }
      if (AppUtils.isAppInstalled(context, "app.ymusic.android")) {
        cachedActions.add(new ButtonAction(81));
        cachedActions.add(new ButtonAction(80));
        cachedActions.add(new ButtonAction(79));
      }
      if (AppUtils.isAppInstalled(context, "com.nivelapp.musicallv2")) {
        cachedActions.add(new ButtonAction(84));
        cachedActions.add(new ButtonAction(83));
        cachedActions.add(new ButtonAction(82));
      }
      if (AppUtils.isAppInstalled(context, "com.kapp.youtube.final")) {
        cachedActions.add(new ButtonAction(87));
        cachedActions.add(new ButtonAction(86));
        cachedActions.add(new ButtonAction(85));
      }
      if (AppUtils.isAppInstalled(context, "com.doubleTwist.androidPlayer")) {
        cachedActions.add(new ButtonAction(90));
        cachedActions.add(new ButtonAction(89));
        cachedActions.add(new ButtonAction(88));
      }
      if (AppUtils.isAppInstalled(context, "com.google.android.apps.youtube.music")) {
        cachedActions.add(new ButtonAction(94));
        cachedActions.add(new ButtonAction(93));
        cachedActions.add(new ButtonAction(92));
      }
      // The generic platform media codes and 60, whose label is the 'nothing' action, are appended
      // unconditionally, so the list is never empty.
      cachedActions.add(new ButtonAction(8));
      cachedActions.add(new ButtonAction(9));
      cachedActions.add(new ButtonAction(32));
      cachedActions.add(new ButtonAction(60));
    }
    return cachedActions;
  }

  /**
   * Resolves a label for any code, not only those buildActions adds; e.g. 9001 and 9003 both give
   * the snooze string, and 9002 and 9004 the dismiss string. A code with no case, such as 50, 114
   * or 115, and any call with a null context fall through to the empty string. Case order in the
   * switch has no effect, since every case returns.
   */
  public static String getActionLabel(Context context, int i) {
    if (context != null) {
      switch (i) {
        case 0:
          return context.getString(R.string.button_action_nextmusictrack);
        case 1:
          return context.getString(R.string.button_action_playstopmusic);
        case 2:
          return context.getString(R.string.button_action_nextmusictrack_spotify);
        case 3:
          return context.getString(R.string.button_action_playstopmusic_spotify);
        case 4:
          return context.getString(R.string.button_action_nextmusictrack_googlemusic);
        case 5:
          return context.getString(R.string.button_action_playstopmusic_googlemusic);
        case 6:
          return context.getString(R.string.button_action_nextmusictrack_poweramp);
        case 7:
          return context.getString(R.string.button_action_playstopmusic_poweramp);
        case 8:
          return context.getString(R.string.button_action_nextmusictrack_android);
        case 9:
          return context.getString(R.string.button_action_playstopmusic_android);
        case 10:
          return context.getString(R.string.button_action_nextmusictrack_vk);
        case 11:
          return context.getString(R.string.button_action_playstopmusic_vk);
        case 12:
          return context.getString(R.string.button_action_nextmusictrack_katemobile);
        case 13:
          return context.getString(R.string.button_action_playstopmusic_katemobile);
        case 14:
          return context.getString(R.string.button_action_nextmusictrack_deezer);
        case 15:
          return context.getString(R.string.button_action_playstopmusic_deezer);
        case 16:
          return context.getString(R.string.button_action_nextmusictrack_yandex);
        case 17:
          return context.getString(R.string.button_action_playstopmusic_yandex);
        case 18:
          return context.getString(R.string.button_action_nextmusictrack_yandexradio);
        case 19:
          return context.getString(R.string.button_action_playstopmusic_yandexradio);
        case 20:
          return context.getString(R.string.button_action_nextmusictrack_amazonmusic);
        case 21:
          return context.getString(R.string.button_action_playstopmusic_amazonmusic);
        case 22:
          return context.getString(R.string.button_action_nextmusictrack_phonograph);
        case 23:
          return context.getString(R.string.button_action_playstopmusic_phonograph);
        case 24:
          return context.getString(R.string.button_action_nextmusictrack_blackplayer);
        case 25:
          return context.getString(R.string.button_action_playstopmusic_blackplayer);
        case 26:
          // Some labels are composed at runtime from a localized base string plus a fixed,
          // untranslated suffix, so 26 reads as the next-track label followed by that suffix.
          return context.getString(R.string.button_action_nextmusictrack) + " - Fizy";
        case 27:
          return context.getString(R.string.button_action_playstopmusic) + " - Fizy";
        case 28:
          return context.getString(R.string.button_action_previousmusictrack);
        case 29:
          return context.getString(R.string.button_action_previousmusictrack_spotify);
        case 30:
          return context.getString(R.string.button_action_previousmusictrack_googlemusic);
        case 31:
          return context.getString(R.string.button_action_previousmusictrack_poweramp);
        case 32:
          return context.getString(R.string.button_action_previousmusictrack_android);
        case 33:
          return context.getString(R.string.button_action_previousmusictrack_vk);
        case 34:
          return context.getString(R.string.button_action_previousmusictrack_deezer);
        case 35:
          return context.getString(R.string.button_action_previousmusictrack_yandex);
        case 36:
          return context.getString(R.string.button_action_previousmusictrack_yandexradio);
        case 37:
          return context.getString(R.string.button_action_previousmusictrack_amazonmusic);
        case 38:
          return context.getString(R.string.button_action_previousmusictrack_phonograph);
        case 39:
          return context.getString(R.string.button_action_previousmusictrack_blackplayer);
        case 40:
          return context.getString(R.string.button_action_tasker);
        case 41:
          return context.getString(R.string.button_action_stopnotifreminder);
        case 42:
          return context.getString(R.string.timer);
        case 43:
          return context.getString(R.string.button_action_startstopworkout);
        case 44:
          // The repeat string is lowercased with the default locale, then joined to the find phone
          // label with ' - '.
          return context.getString(R.string.button_find_phone)
              + " - "
              + context.getString(R.string.main_screen_app_repeat).toLowerCase();
        case 45:
          return context.getString(R.string.button_action_sendlastnotification);
        case 46:
          return context.getString(R.string.button_take_photo_rear_camera);
        case 125:
          return context.getString(R.string.shower_mode);
        case 136:
          return context.getString(R.string.button_quick_reply_title);
        // Codes 501 to 507 share one title prefix and differ by an English suffix; buildActions
        // adds all seven only as a group.
        case 501:
          return context.getString(R.string.sleep_as_android_title) + " - Start sleep tracking";
        case 502:
          return context.getString(R.string.sleep_as_android_title)
              + " - Start sleep tracking and set ideal alarm";
        case 503:
          return context.getString(R.string.sleep_as_android_title) + " - Stop sleep tracking";
        case 504:
          return context.getString(R.string.sleep_as_android_title) + " - Pause sleep tracking";
        case 505:
          return context.getString(R.string.sleep_as_android_title) + " - Snooze alarm";
        case 506:
          return context.getString(R.string.sleep_as_android_title) + " - Dismiss alarm";
        case 507:
          return context.getString(R.string.sleep_as_android_title) + " - Stop Lullaby";

        // Grouped cases share one return, so two codes map to one label; isSpecialType treats all
        // of 9001 to 9007 as special because they exceed 9000.
        case 9001:
        case 9003:
          return context.getString(R.string.wakeup_snooze);
        case 9002:
        case 9004:
          return context.getString(R.string.dismiss);
        case 9006:
          return context.getString(R.string.button_reject_call);
        case 9007:
          return context.getString(R.string.stopwatch);
        case 9005:
          return context.getString(R.string.button_answer_call);
        case 47:
          return context.getString(R.string.button_volume_raise);
        case 48:
          return context.getString(R.string.button_volume_lower);
        case 49:
          return context.getString(R.string.button_volume_mutetoggle);
        case 51:
          return context.getString(R.string.button_action_previousmusictrack) + " - Fizy";
        case 52:
          return context.getString(R.string.button_action_previousmusictrack_katemobile);
        case 53:
          return context.getString(R.string.button_action_previousmusictrack) + " - PlayerPro";
        case 54:
          return context.getString(R.string.button_action_playstopmusic) + " - PlayerPro";
        case 55:
          return context.getString(R.string.button_action_nextmusictrack) + " - PlayerPro";
        case 56:
          return context.getString(R.string.button_action_previousmusictrack) + " - Apple Music";
        case 57:
          return context.getString(R.string.button_action_playstopmusic) + " - Apple Music";
        case 58:
          return context.getString(R.string.button_action_nextmusictrack) + " - Apple Music";
        case 59:
          return context.getString(R.string.button_workout_toggle_pause);
        case 60:
          return context.getString(R.string.button_nothing);
        case 61:
          return context.getString(R.string.button_toggle_heart_assistance);
        case 62:
          return context.getString(R.string.button_take_photo_frontal_camera);
        case 63:
          return context.getString(R.string.button_action_previousmusictrack) + " - Youtube";
        case 64:
          return context.getString(R.string.button_action_playstopmusic) + " - Youtube";
        case 65:
          return context.getString(R.string.button_action_nextmusictrack) + " - Youtube";
        case 66:
          return context.getString(R.string.button_action_playstopmusic) + " - CloudPlayer";
        case 67:
          return context.getString(R.string.button_action_previousmusictrack) + " - Pi Music Player";
        case 68:
          return context.getString(R.string.button_action_playstopmusic) + " - Pi Music Player";
        case 69:
          return context.getString(R.string.button_action_nextmusictrack) + " - Pi Music Player";
        case 70:
          return context.getString(R.string.button_action_previousmusictrack) + " - SoundCloud";
        case 71:
          return context.getString(R.string.button_action_playstopmusic) + " - SoundCloud";
        case 72:
          return context.getString(R.string.button_action_nextmusictrack) + " - SoundCloud";
        case 73:
          return context.getString(R.string.button_action_previousmusictrack) + " - @Voice";
        case 74:
          return context.getString(R.string.button_action_playstopmusic) + " - @Voice";
        case 75:
          return context.getString(R.string.button_action_nextmusictrack) + " - @Voice";
        case 76:
          return context.getString(R.string.button_action_previousmusictrack) + " - VLC";
        case 77:
          return context.getString(R.string.button_action_playstopmusic) + " - VLC";
        case 78:
          return context.getString(R.string.button_action_nextmusictrack) + " - VLC";
        case 79:
          return context.getString(R.string.button_action_previousmusictrack) + " - YMusic";
        case 80:
          return context.getString(R.string.button_action_playstopmusic) + " - YMusic";
        case 81:
          return context.getString(R.string.button_action_nextmusictrack) + " - YMusic";
        case 82:
          return context.getString(R.string.button_action_previousmusictrack) + " - MusicAll";
        case 83:
          return context.getString(R.string.button_action_playstopmusic) + " - MusicAll";
        case 84:
          return context.getString(R.string.button_action_nextmusictrack) + " - MusicAll";
        case 85:
          return context.getString(R.string.button_action_previousmusictrack) + " - YMusic";
        case 86:
          return context.getString(R.string.button_action_playstopmusic) + " - YMusic";
        case 87:
          return context.getString(R.string.button_action_nextmusictrack) + " - YMusic";
        case 88:
          return context.getString(R.string.button_action_previousmusictrack) + " - doubleTwist";
        case 89:
          return context.getString(R.string.button_action_playstopmusic) + " - doubleTwist";
        case 90:
          return context.getString(R.string.button_action_nextmusictrack) + " - doubleTwist";
        case 91:
          return context.getString(R.string.start_voice_assistance);
        case 92:
          return context.getString(R.string.button_action_previousmusictrack) + " - Youtube Music";
        case 93:
          return context.getString(R.string.button_action_playstopmusic) + " - Youtube Music";
        case 94:
          return context.getString(R.string.button_action_nextmusictrack) + " - Youtube Music";
        case 95:
          return context.getString(R.string.notification_phone_remove);
        case 96:
          return context.getString(R.string.toggle_powernap);
        case 97:
          return context.getString(R.string.toggle_on_powernap);
        case 98:
          return context.getString(R.string.weather_update);
        case 99:
          return context.getString(R.string.toggle_phone_flash);
        case 100:
          return context.getString(R.string.button_toggle_silent_phone);
        case 101:
          return context.getString(R.string.ifttt_webhook);
        case 102:
          return context.getString(R.string.button_find_phone) + " - " + context.getString(R.string.repeated_alarm).toLowerCase();
        case 103:
          return context.getString(R.string.sleep_notification_title);
        case 104:
          return context.getString(R.string.button_action_phone_mic);
        case 105:
          return context.getString(R.string.button_action_band_notif_clear_all);
        case 106:
          return context.getString(R.string.button_action_start_ext_app);
        case 107:
          return context.getString(R.string.button_action_make_call);
        case 108:
          return context.getString(R.string.button_action_nextmusicseek);
        case 109:
          return context.getString(R.string.button_action_previousmusicseek);
        case 110:
          return context.getString(R.string.button_action_previousmusictrack) + " " + context.getString(R.string.button_music_simulate_phone);
        case 111:
          return context.getString(R.string.button_action_playstopmusic) + " " + context.getString(R.string.button_music_simulate_phone);
        case 112:
          return context.getString(R.string.button_action_nextmusictrack) + " " + context.getString(R.string.button_music_simulate_phone);
        case 113:
          return context.getString(R.string.button_action_record_audio);
        case 116:
          return context.getString(R.string.quick_note_resend);
        case 117:
          return context.getString(R.string.button_action_http_request);
        case 118:
          return context.getString(R.string.alexa_widget_app);
        case 119:
          return context.getString(R.string.button_toggle_silent_notify);
        case 120:
          return context.getString(R.string.phone_battery);
        case 121:
          return context.getString(R.string.button_action_send_message);
        case 122:
          return context.getString(R.string.button_action_send_sos_message);
        case 123:
          return context.getString(R.string.button_action_qrcode);
        case 124:
          return context.getString(R.string.button_action_google_routine);
        case 126:
          // Codes 126 to 130 join a shared prefix and a sub-label with ' - '; these are exactly
          // the codes isHomeAssistantType accepts.
          return context.getString(R.string.home_assistant) + " - " + context.getString(R.string.home_assistant_states);
        case 127:
          return context.getString(R.string.home_assistant) + " - " + context.getString(R.string.home_assistant_events);
        case 128:
          return context.getString(R.string.home_assistant) + " - " + context.getString(R.string.home_assistant_services);
        case 129:
          return context.getString(R.string.home_assistant) + " - " + context.getString(R.string.home_assistant_template);
        case 130:
          return context.getString(R.string.home_assistant) + " - " + context.getString(R.string.home_assistant_intent_handle);
        case 131:
          return context.getString(R.string.button_action_nextmusicseek1min);
        case 132:
          return context.getString(R.string.button_action_previousmusicseek30sec);
        case 133:
          return context.getString(R.string.button_phone_mode_silent);
        case 134:
          return context.getString(R.string.button_phone_mode_vibrate);
        case 135:
          return context.getString(R.string.button_phone_mode_normal);
      }
    }
    // Reached when the context is null or the code matches no case; callers get an empty string,
    // never null.
    return "";
  }

  // Types above 9000 are the alarm and call related actions.
  public static boolean isSpecialType(int i) {
    // The comparison is strict: 9000 returns false and 9001 returns true.
    return i > 9000;
  }

  /**
   * True only for the five codes 126 to 130. It is written as a list of equalities, so another
   * code in that area would not match unless it were added here.
   */
  public static boolean isHomeAssistantType(int i) {
    return i == 127 || i == 128 || i == 126 || i == 129 || i == 130;
  }

  /**
   * Matches the single code that buildActions adds only when quick reply is enabled.
   */
  public static boolean isQuickReplyType(int i) {
    return i == 136;
  }

  @Override
  public String getLabel(Context context) {
    // Delegates to the static lookup, so a null context or an unknown type yields an empty label.
    return getActionLabel(context, this.type);
  }

  @Override
  public CharSequence getSummary() {
    // The summary is the same text as the label, obtained through toString with the application
    // context.
    return toString();
  }

  @Override
  public boolean isHighlighted() {
    // No action is ever shown highlighted.
    return false;
  }

  @Override
  public boolean equals(Object obj) {
    // Two actions are equal when their codes match, whatever the instance, so new ButtonAction(60)
    // equals the cached entry with type 60, and indexOf or contains on the list finds it.
    if (obj instanceof ButtonAction)
      return ((ButtonAction) obj).type == this.type;
    // Anything that is not a ButtonAction, including null, goes to the identity check, which
    // returns false because it cannot be this instance.
    return super.equals(obj);
  }

  @Override
  public int getType() {
    return this.type;
  }

  @Override
  public String toString() {
    // Uses the application-wide context from ApplicationMC instead of a caller's, so the text
    // follows that context's resources and locale, and it is empty if that context is null.
    return getLabel(ApplicationMC.getAppContext());
  }
}
