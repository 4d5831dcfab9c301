/*
 * Holds sign-in state for external sync services behind one shared instance. Pulsoid values live
 * in SettingsStore and ignore the Context argument. RunKeeper, Runalyze and Strava values live in
 * the "externalSync" SharedPreferences file. Clearing writes empty strings or a zero expiry
 * instead of removing keys, and the has methods treat both "" and "0" as absent. Runalyze
 * credentials are stored as hex text from HexAesCipher and decrypted on read, while access tokens
 * lose a leading "Success " prefix when saved.
 */
package app.tables20;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.text.HexAesCipher;
import com.mc.xiaomi1.modelXHelper.SettingsStore;

public class ExternalSyncPrefs
{
	/**
	 * Created when the class loads; the class has no other fields, so every call reads its store
	 * afresh.
	 */
	public static ExternalSyncPrefs instance = new ExternalSyncPrefs();

	public static ExternalSyncPrefs getInstance()
	{
		return instance;
	}

	public boolean isPulsoidTokenExpired(final Context context)
	{
		// The stored expiry is read, but Pulsoid tokens are never reported as expired
		SettingsStore.instance.getLong("pulsoidAccessExpires");
		return false;
	}

	public void clearPulsoidAccessToken(final Context context)
	{
		SettingsStore.instance.setString("pulsoidAccessToken", "");
	}

	/**
	 * Only the refresh token and expiry are reset; the access token is cleared separately by
	 * clearPulsoidAccessToken.
	 */
	public void clearPulsoidTokens(final Context context)
	{
		final SettingsStore store = SettingsStore.instance;
		store.setString("pulsoidRefreshToken", "");
		store.setLong("pulsoidAccessExpires", 0L);
	}

	public void clearRunKeeperToken(final Context context)
	{
		// Mode 0 is Context.MODE_PRIVATE; every SharedPreferences call here uses this same file
		// name and mode.
		final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("runKeeperAccessToken", "");
		// apply makes the change visible to later reads in this process at once, while the disk
		// write happens asynchronously.
		editor.apply();
	}

	public void clearRunalyzeCredentials(final Context context)
	{
		final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("runalyzeUsername", "");
		editor.putString("runalyzePwd", "");
		editor.apply();
	}

	public void clearStravaAccessToken(final Context context)
	{
		final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("stravaAccessToken", "");
		editor.apply();
	}

	/**
	 * A zero expiry makes isStravaTokenExpired return true; the access token itself is left in
	 * place.
	 */
	public void clearStravaTokens(final Context context)
	{
		final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("stravaRefreshToken", "");
		editor.putLong("stravaAccessExpires", 0L);
		editor.apply();
	}

	public String getPulsoidAccessToken(final Context context)
	{
		return SettingsStore.instance.getStringOrDefault("pulsoidAccessToken", "");
	}

	public String getPulsoidRefreshToken(final Context context)
	{
		return SettingsStore.instance.getStringOrDefault("pulsoidRefreshToken", "");
	}

	public String getRunKeeperAccessToken(final Context context)
	{
		return context.getSharedPreferences("externalSync", 0).getString("runKeeperAccessToken", "");
	}

	public String getRunalyzePassword(final Context context)
	{
		String result;
		try
		{
			final HexAesCipher cipher = new HexAesCipher();
			final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
			// The stored hex text is decrypted and the bytes become a String in the platform
			// charset; any failure is logged and gives an empty string.
			result = new String(cipher.decrypt(prefs.getString("runalyzePwd", "")));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	public String getRunalyzeUsername(final Context context)
	{
		String result;
		try
		{
			final HexAesCipher cipher = new HexAesCipher();
			final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
			result = new String(cipher.decrypt(prefs.getString("runalyzeUsername", "")));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	public String getStravaAccessToken(final Context context)
	{
		return context.getSharedPreferences("externalSync", 0).getString("stravaAccessToken", "");
	}

	public String getStravaRefreshToken(final Context context)
	{
		return context.getSharedPreferences("externalSync", 0).getString("stravaRefreshToken", "");
	}

	public boolean hasPulsoidToken(final Context context)
	{
		final String accessToken = SettingsStore.instance.getStringOrDefault("pulsoidAccessToken", "");
		// Needs both an access token other than "" or "0" and a non-empty refresh token.
		return !accessToken.equals("")
			&& !accessToken.equals("0")
			&& !TextUtils.isEmpty(getPulsoidRefreshToken(context));
	}

	public boolean hasRunKeeperToken(final Context context)
	{
		final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
		final String accessToken = prefs.getString("runKeeperAccessToken", "");
		return !accessToken.equals("") && !accessToken.equals("0");
	}

	public boolean hasRunalyzeCredentials(final Context context)
	{
		final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
		final String username = prefs.getString("runalyzeUsername", "");
		final String password = prefs.getString("runalyzePwd", "");
		// Checks the stored encrypted text, so a value that no longer decrypts still counts as
		// present.
		return !username.equals("")
			&& !username.equals("0")
			&& !password.equals("")
			&& !password.equals("0");
	}

	public boolean isStravaTokenExpired(final Context context)
	{
		final long expires = context.getSharedPreferences("externalSync", 0).getLong("stravaAccessExpires", 0L);
		// Compared in epoch seconds with the boundary counting as expired: at 1,700,000,000,500 ms
		// the second is 1,700,000,000, so an expiry of 1,700,000,000 returns true.
		return System.currentTimeMillis() / 1000L >= expires;
	}

	public boolean hasStravaToken(final Context context)
	{
		final String accessToken = context.getSharedPreferences("externalSync", 0).getString("stravaAccessToken", "");
		// Same rule as hasPulsoidToken, applied to the Strava keys.
		return !accessToken.equals("")
			&& !accessToken.equals("0")
			&& !TextUtils.isEmpty(getStravaRefreshToken(context));
	}

	public void savePulsoidAccessExpires(final Context context, final long value)
	{
		SettingsStore.instance.setLong("pulsoidAccessExpires", value);
	}

	public void savePulsoidAccessToken(final Context context, final String value)
	{
		// "Success abc123" is stored as "abc123"; a value without the prefix is kept whole.
		final String token = value.startsWith("Success ")
			? value.replaceFirst("Success ", "")
			: value;
		SettingsStore.instance.setString("pulsoidAccessToken", token);
	}

	public void savePulsoidRefreshToken(final Context context, final String value)
	{
		SettingsStore.instance.setString("pulsoidRefreshToken", value);
	}

	public void saveRunKeeperAccessToken(final Context context, final String value)
	{
		final String token = value.startsWith("Success ")
			? value.replaceFirst("Success ", "")
			: value;
		final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("runKeeperAccessToken", token);
		editor.apply();
	}

	public void saveRunalyzePassword(final Context context, final String value)
	{
		try
		{
			// If encryption throws, nothing is written and the earlier stored password stays.
			final String encrypted = HexAesCipher.toHex(new HexAesCipher().encrypt(value));
			final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putString("runalyzePwd", encrypted);
			editor.apply();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void saveRunalyzeUsername(final Context context, final String value)
	{
		try
		{
			// If encryption throws, nothing is written and the earlier stored username stays.
			final String encrypted = HexAesCipher.toHex(new HexAesCipher().encrypt(value));
			final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
			final SharedPreferences.Editor editor = prefs.edit();
			editor.putString("runalyzeUsername", encrypted);
			editor.apply();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void saveStravaAccessToken(final Context context, final String value)
	{
		final String token = value.startsWith("Success ")
			? value.replaceFirst("Success ", "")
			: value;
		final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("stravaAccessToken", token);
		editor.apply();
	}

	public void saveStravaAccessExpires(final Context context, final long value)
	{
		final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
		final SharedPreferences.Editor editor = prefs.edit();
		// isStravaTokenExpired compares this value with the current time in seconds.
		editor.putLong("stravaAccessExpires", value);
		editor.apply();
	}

	public void saveStravaRefreshToken(final Context context, final String value)
	{
		final SharedPreferences prefs = context.getSharedPreferences("externalSync", 0);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("stravaRefreshToken", value);
		editor.apply();
	}
}
