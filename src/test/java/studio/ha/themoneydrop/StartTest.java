/*
 * Follows the start-up chain as the system would: the splash screen finishes and starts the
 * language picker, and follow builds whatever activity an intent names, passing it that intent.
 * With no saved language, the picker stays open and starts nothing. With English saved, it
 * finishes at once and opens the main menu, whose five buttons must all exist.
 */
package studio.ha.themoneydrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import studio.ha.utils.Preferences;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the screen that the intent names, as the host would. */
	static Activity follow(Intent intent) throws Exception {
		// asSubclass throws ClassCastException if the named class is not an Activity, which fails
		// the test instead of building the wrong screen.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	@Test
	public void firstStartShowsTheLanguagePicker() throws Exception {
		NewMoneySplash splash = Robolectric.buildActivity(NewMoneySplash.class).setup().get();
		assertTrue(splash.isFinishing());
		Activity picker = follow(shadowOf(splash).getNextStartedActivity());
		assertEquals(NewMoneySelectLanguage.class, picker.getClass());
		// null means the picker started nothing and waits for a choice.
		assertEquals(null, shadowOf(picker).getNextStartedActivity());
	}

	@Test
	public void savedLanguageGoesOnToTheMainMenu() throws Exception {
		Preferences.setString(RuntimeEnvironment.getApplication(), Preferences.LANGUAGE_KEY, "en");
		NewMoneySplash splash = Robolectric.buildActivity(NewMoneySplash.class).setup().get();
		Activity picker = follow(shadowOf(splash).getNextStartedActivity());
		// With a language saved, the picker finishes itself without any input.
		assertTrue(picker.isFinishing());
		Activity main = follow(shadowOf(picker).getNextStartedActivity());
		assertEquals(NewMoneyMain.class, main.getClass());
		for (int id : new int[] { R.id.btnRule, R.id.btnHighScores, R.id.btnPlay, R.id.btnSettings, R.id.btnContact })
			assertNotNull(main.findViewById(id));
	}
}
