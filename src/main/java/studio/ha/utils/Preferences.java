/*
 * Reads and writes string and boolean settings in one private shared-preferences file named
 * "settings", and adds a few device helpers: a random range, the Android id, the first Google
 * account name, the phone number, and muting of the music stream. Each accessor reopens the file
 * through prefs, so nothing is cached here. The aliases all delegate to getString, setString or
 * getBoolean/setBoolean. A missing value reads as "" or false, and a failed device lookup also
 * returns "", so callers test for an empty string rather than null.
 */
package studio.ha.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Random;

/**
 * Saved settings of the game. Names that mean one setting share one stored key.
 */
public class Preferences {
	public static final String LANGUAGE_KEY = "language";
	public static final String languageKey = LANGUAGE_KEY;
	public static final String countryKey = LANGUAGE_KEY;
	public static final String SOUND_KEY = "sound";
	public static final String soundKey = SOUND_KEY;
	public static final String KEY_SOUND = SOUND_KEY;
	/** The member id that the score service returns on registration. */
	public static final String playerNameKey = "memberId";
	public static final String NICKNAME_KEY = playerNameKey;
	public static final String KEY_ID = playerNameKey;
	/** History of finished games, followed by the language code ("" for English). */
	public static final String historyPrefix = "history";
	public static final String RANKING_URL_PREFIX = historyPrefix;

	private static final Random random = new Random();

	/**
	 * MODE_PRIVATE limits the file to this app; every getter and setter goes through here.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static String load(Context context, String key) {
		return getString(context, key);
	}

	public static void setString(Context context, String key, String value) {
		// commit writes synchronously before returning, so a read right after, as the tests do,
		// already sees the value; its boolean result is ignored.
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putString(Context context, String key, String value) {
		setString(context, key, value);
	}

	public static void save(Context context, String key, String value) {
		setString(context, key, value);
	}

	public static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void setBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		setBoolean(context, key, value);
	}

	public static void save(Context context, String key, boolean value) {
		setBoolean(context, key, value);
	}

	/** A random number from min to max, both included. */
	public static int randomInt(int min, int max) {
		// nextInt(max - min + 1) gives 0 to max - min, shifted by min: randomInt(1, 10) calls
		// nextInt(10) for 0..9, giving 1..10. If max < min, the bound is zero or negative and
		// nextInt throws IllegalArgumentException.
		return min + random.nextInt(max - min + 1);
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be null, so it is turned into "" to keep the no-null rule of the other
		// getters.
		return id == null ? "" : id;
	}

	public static String getEmail(Context context) {
		// Reading accounts can throw, for example without the account permission; any exception
		// gives "".
		try {
			Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
			// Only the first "com.google" account is used; with none, "" is returned.
			return accounts.length > 0 ? accounts[0].name : "";
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhone(Context context) {
		try {
			TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getLine1Number may return null or throw without the phone permission; both end as
			// "".
			String number = phone.getLine1Number();
			return number == null ? "" : number;
		} catch (Exception e) {
			return "";
		}
	}

	/** Mutes the music stream, while an ad shows. */
	public static void pauseMusic(Context context) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Flags 0 shows no volume UI; resumeMusic undoes this with ADJUST_UNMUTE on the same
		// stream.
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
	}

	public static void resumeMusic(Context context) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
	}
}
