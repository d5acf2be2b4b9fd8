/*
 * Checks the screens outside the game itself: the language picker, the main menu's buttons and the
 * intents they start, the settings screen's sound and language switches, and the contact screen.
 * The four arrays are parallel and follow the order of the settings' language buttons. CODES holds
 * the code each button saves, and SOUND, PLAY and RULES hold the words expected on the settings
 * screen, the main menu and the rules screen in that language. text reads a TextView by id; label
 * reads one child of a button's layout.
 */
package studio.ha.themoneydrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import studio.ha.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static final String[] CODES = { "en", "fr", "it", "ge", "sp", "pt" };
	static final String[] SOUND = { "Sound", "Son", "Suono", "Ton", "Sonido", "Som" };
	static final String[] PLAY = { "Play", "Jouer", "Gioca", "Spielen", "Jugar", "Jogar" };
	static final String[] RULES = { "Rules", "Règles", "Regole", "Regeln", "Reglas", "Regras" };

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of a button's label, its child at that place. */
	static String label(Activity activity, int button, int child) {
		return ((TextView) ((ViewGroup) activity.findViewById(button)).getChildAt(child)).getText().toString();
	}

	@Test
	public void pickerSavesTheChosenLanguageAndRefusesThePrompt() {
		NewMoneySelectLanguage picker = Robolectric.buildActivity(NewMoneySelectLanguage.class).setup().get();
		Spinner spinner = picker.findViewById(R.id.spLang);
		// Seven entries: the six languages plus a prompt entry that Go refuses with the no_lang
		// toast.
		assertEquals(7, spinner.getAdapter().getCount());
		picker.findViewById(R.id.btnGo).performClick();
		assertEquals(picker.getString(R.string.no_lang), ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
		// Position 4 is past the prompt at 0, so it is the fourth language, which must save "ge",
		// as in CODES[3].
		spinner.setSelection(4);
		picker.findViewById(R.id.btnGo).performClick();
		assertEquals("ge", Preferences.getString(picker, Preferences.LANGUAGE_KEY));
		assertEquals(NewMoneyMain.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainMenuOpensItsScreens() {
		Preferences.setString(RuntimeEnvironment.getApplication(), Preferences.LANGUAGE_KEY, "en");
		NewMoneyMain main = Robolectric.buildActivity(NewMoneyMain.class).setup().get();
		// buttons and screens are parallel: each button must start the activity at the same index.
		int[] buttons = { R.id.btnRule, R.id.btnHighScores, R.id.btnPlay, R.id.btnSettings };
		Class<?>[] screens = { NewMoneyRule.class, NewMoneyRanking.class, NewMoneyPlay.class, NewMoneySettings.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// Contact opens the url_team address in a browser rather than one of the app's screens.
		main.findViewById(R.id.btnContact).performClick();
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(main.getString(R.string.url_team)), browser.getData());
	}

	@Test
	public void soundSwitchIsSavedAndReadByTheMainMenu() {
		NewMoneySettings settings = Robolectric.buildActivity(NewMoneySettings.class).setup().get();
		settings.findViewById(R.id.llSound).performClick();
		// Fresh settings hold sound off, so the first click turns it on and shows
		// setting_sound_on.
		assertEquals(R.drawable.setting_sound_on,
				shadowOf(((ImageView) settings.findViewById(R.id.imgSound)).getDrawable()).getCreatedFromResId());
		// Robolectric's media player fails on a data source it has not been told about, so the
		// start-up sound is registered, 500 ms long with no preparation delay, before the main
		// menu plays it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://studio.ha.themoneydrop/" + R.raw.khoidong),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		assertTrue(Robolectric.buildActivity(NewMoneyMain.class).setup().get().soundEnabled);
		settings = Robolectric.buildActivity(NewMoneySettings.class).setup().get();
		// A new settings screen reads sound as on, so this click saves it off.
		settings.findViewById(R.id.llSound).performClick();
		assertFalse(Preferences.getBoolean(settings, Preferences.SOUND_KEY));
	}

	@Test
	public void eachLanguageButtonReloadsTheScreensInItsLanguage() {
		Preferences.setString(RuntimeEnvironment.getApplication(), Preferences.LANGUAGE_KEY, "en");
		ActivityController<NewMoneyMain> main = Robolectric.buildActivity(NewMoneyMain.class).setup();
		NewMoneySettings settings = Robolectric.buildActivity(NewMoneySettings.class).setup().get();
		int[] buttons = { R.id.llEnglish, R.id.llFrench, R.id.llItalian, R.id.llGer, R.id.llSpain, R.id.llPor };
		int[] icons = { R.id.imgEnglish, R.id.imgFrench, R.id.imgItalian, R.id.imgGer, R.id.imgSpain, R.id.imgPor };
		// Runs from the last button back to English, so each click moves to a different language
		// than the one saved before it.
		for (int i = buttons.length - 1; i >= 0; i--) {
			settings.findViewById(buttons[i]).performClick();
			assertEquals(CODES[i], Preferences.getString(settings, Preferences.LANGUAGE_KEY));
			// Child 1 of the sound button is its label.
			assertEquals(SOUND[i], label(settings, R.id.llSound, 1));
			assertEquals(R.drawable.setting_lang_on, shadowOf(((ImageView) settings.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
			// Pausing and resuming is enough for the open main menu to relabel its buttons in the
			// new language.
			main.pause().resume();
			assertEquals(PLAY[i], label(main.get(), R.id.btnPlay, 0));
			NewMoneyRule rule = Robolectric.buildActivity(NewMoneyRule.class).setup().get();
			assertTrue(text(rule, R.id.txtRule).startsWith(RULES[i]));
		}
	}

	@Test
	public void contactIsRegisteredAndShowsItsText() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewMoneyContact.class);
		// Resolving the intent proves the contact screen is declared in the manifest.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		NewMoneyContact contact = Robolectric.buildActivity(NewMoneyContact.class, intent).setup().get();
		// No '<' in the shown text means no raw markup tags reach the screen.
		assertFalse(text(contact, R.id.txtContact).contains("<"));
	}
}
