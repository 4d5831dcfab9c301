/*
 * Keeps one shared TextToSpeech engine and speaks text through it while holding transient audio
 * focus. The engine is started either by init, whose onInit releases a latch for TtsInitWaiter and
 * the installer check, or lazily by initTts from speakIfChanged, whose onInit applies the saved
 * locale via setLanguageOrFallback. initRequested records that initTts has run since the last
 * release. Each utterance takes focus first and gives it back from the progress listener when it
 * ends or fails.
 */
package com.xiaomi.helper;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class TtsManager {

  /**
   * Ignores focus changes; the same instance goes to both requestAudioFocus and abandonAudioFocus,
   * because Android matches the release to the listener used in the request.
   */
  public AudioManager.OnAudioFocusChangeListener mListener =  new AudioManager.OnAudioFocusChangeListener() {
    @Override
    public void onAudioFocusChange(int focusChange) {
      // focus changes are ignored
    }
  };

  public void abandonAudioFocus2(final Context context) {
    try {
      ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(mListener);
    }
    catch (final Exception ex) {

    }
  }

  public void init( final FragmentActivity context) {

    // Any existing engine is stopped and shut down before another is created.
    if(tts!=null){
      release(context);
    }

    // onInit counts this down whatever the status, so the waiter's wait ends on success and
    // failure alike.
    final CountDownLatch latch=new CountDownLatch(1);

    this.tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
      @Override
      public void onInit(int status) {
        latch.countDown();
      }
    });

    new Thread(new TtsInitWaiter(this, latch, context)).start();



  }

  public TextToSpeech tts;
  public String lastText;

  public static TextToSpeech getTts(TtsManager manager) {
    return manager.tts;
  }

  public static TtsManager getInstance() { return INSTANCE; }

  /**
   * Opens the engine's CHECK_TTS_DATA activity, whose answer arrives in the activity's
   * onActivityResult with request code 10043. If nothing handles the action, the error is shown as
   * a toast.
   */
  public void checkTtsData(FragmentActivity context){
    if (context == null) return;
    Intent checkIntent = new Intent();
    checkIntent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");

    try {
      context.startActivityForResult(checkIntent, 10043);
    } catch (Exception ex) {
      Toast.makeText(context, "Error: no TTS installed on phone\n" + ex.getMessage(), Toast.LENGTH_LONG).show();

    }
  }



  /**
   * Transient focus with ducking lets other audio keep playing at lower volume during the
   * utterance; errors are swallowed.
   */
  public void requestAudioFocus2(final Context context) {



    try {
      ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(mListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
    }
    catch (final Exception ex) {

    }
  }

  /**
   * Splits seconds into hours, minutes and seconds and adds localized unit names. For 3725: hours
   * 1, rest 125, minutes 2, seconds 5, giving all three parts, or only hours and minutes when
   * doNot_useSeconds is true; below 60 only seconds appear, whatever the flag.
   */
  public String formatDuration(Context context,int duration, boolean doNot_useSeconds) {
    String time = "";

    int hours = duration / 3600;
    int rest = duration - (hours * 3600);
    int minutes = rest / 60;
    int seconds = (rest - (minutes * 60)) % 60;

    if (hours == 0) {
      if (minutes == 0) {
        time += seconds + " " + context.getString(R.string.seconds);
      }
      else if (doNot_useSeconds) {
        time += minutes + " " + context.getString(R.string.minutes);
      }
      else
      {
        time += minutes + " " + context.getString(R.string.minutes) + " " + seconds + " " + context.getString(R.string.seconds);
      }
    } else {
      if (doNot_useSeconds) {
        time += hours + " " + context.getString(R.string.hours) + " " + minutes + " " + context.getString(R.string.minutes);
      }
      else{
        time += hours + " " + context.getString(R.string.hours) + " " + minutes + " " + context.getString(R.string.minutes) + " " + seconds + " " + context.getString(R.string.seconds);
      }
    }

    return time;
  }

  public boolean initRequested;

  /**
   * Returns true at once if initialisation was already requested. Otherwise it marks the request,
   * replaces any engine and starts a new one, returning false because that engine is not ready to
   * speak yet.
   */
  public synchronized boolean initTts(final Context context) {
    if(initRequested){
      return true;
    }else {
      initRequested=true;
    }
    if(tts!=null){
      release(context);
    }

    tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
      @Override
      public void onInit(int status) {
        final Locale locale = AppUtils.applySavedLocale(context);
        setLanguageOrFallback(context, locale);
      }
    });

    return false;

  }

  public void installTtsData( final FragmentActivity context) {
    try {
      Intent ttsIntent = new Intent();
      ttsIntent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
      context.startActivity(ttsIntent);
    } catch (Exception ex) {
      ex.printStackTrace();
      Toast.makeText(context, "Unable to start to install TTS data", Toast.LENGTH_LONG).show();
    }

  }

  /**
   * On missing data or no support it shows a toast and retries once with the first locale from
   * getAvailableLanguages. The recursion stops there, because the retry picks the same first
   * locale, whose language equals its own; a null or failing language set means no retry.
   */
  public final void setLanguageOrFallback(final Context context, Locale locale) {
    if (tts == null) return;

    // the first available language is used as fallback
    Locale fallbackLocale = null;
    try {
      Set<Locale> langs = tts.getAvailableLanguages();
      if (!langs.isEmpty()) {
        Iterator<Locale> it = langs.iterator();
        fallbackLocale = it.next();
      }
    } catch (Exception ignored) {
    }

    int result = tts.setLanguage(locale);

    if (result == TextToSpeech.LANG_MISSING_DATA) {

      Toast.makeText(context, R.string.tts_missing_language, Toast.LENGTH_SHORT).show();

      if (fallbackLocale != null && !locale.getLanguage().equals(fallbackLocale.getLanguage())) {
        setLanguageOrFallback(context, fallbackLocale);
      }

    } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {

      Toast.makeText(context, R.string.tts_language_not_supported, Toast.LENGTH_SHORT).show();

      if (fallbackLocale != null && !locale.getLanguage().equals(fallbackLocale.getLanguage())) {
        setLanguageOrFallback(context, fallbackLocale);
      }

    }
  }


  public void speak(final Context context,final String text) {
    speakIfChanged(context, text, false);
  }



  public void speakIfChanged(final Context context, final String text, final boolean notChangedOnly) {


    // the first call only starts the engine initialisation
    if(!initRequested) {
      // initTts returns false when it has just started the engine, so this text is dropped and
      // lastText stays unchanged.
      if (!initTts(context)) {
        return;
      }
    }

    if (notChangedOnly) {
      if ((text.equals(lastText))) {
        return;
      }

    }

    lastText = text;

    if(tts==null) {
      initTts(context);
    }

    requestAudioFocus2(context);

    // The callbacks ignore the id, so any finished or failed utterance gives the focus back.
    final String uuid =UUID.randomUUID().toString();

    tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
      @Override
      public void onStart(String id){

      }

      @Override
      public void onDone(String id) {
        // возвращаем фокус после окончания звука
        abandonAudioFocus2(context);

      }

      @Override
      public void onError(String id){
        abandonAudioFocus2(context);
      }
    });



    // QUEUE_FLUSH drops whatever is speaking or queued, so each new call interrupts the previous
    // utterance.
    tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, uuid);

  }

  public void release(Context context) {
    if (tts != null) {
      tts.stop();
      tts.shutdown();
      tts=null;



    }
    // Cleared even when no engine existed, so the next speakIfChanged goes through initTts again.
    initRequested=false;
  }


  public static final TtsManager INSTANCE = new TtsManager();
}
