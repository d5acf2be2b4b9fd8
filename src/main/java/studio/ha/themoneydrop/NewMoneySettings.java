/*
 * Settings screen that toggles sound and picks one of six interface languages, saving each choice
 * in Preferences under SOUND_KEY and LANGUAGE_KEY. onCreate sets the layout, stores context, finds
 * views with initViews and paints icons from the saved values with updateIcons. A sound click
 * flips the soundOn field and saves it; a language click saves its code and calls reload, which
 * applies the locale, inflates the layout again and repeats initViews and updateIcons on the new
 * views. For any known saved code, updateIcons lights exactly one language icon.
 */
package studio.ha.themoneydrop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import studio.ha.utils.LocaleHelper;
import studio.ha.utils.Preferences;

public class NewMoneySettings extends Activity implements View.OnClickListener {
	private LinearLayout soundButton;
	private ImageView soundIcon;
	/**
	 * Mirror of the saved SOUND_KEY value; updateIcons loads it and onClick flips and saves it, so
	 * it must be loaded before the first toggle or that toggle would start from false.
	 */
	private boolean soundOn;

	/**
	 * Each language row is a clickable LinearLayout; the matching ImageView below shows whether
	 * that language is the selected one.
	 */
	private LinearLayout englishButton;
	private LinearLayout frenchButton;
	private LinearLayout italianButton;
	private LinearLayout spainButton;
	private LinearLayout germanButton;
	private LinearLayout portugueseButton;

	private ImageView englishIcon;
	private ImageView frenchIcon;
	private ImageView italianIcon;
	private ImageView spainIcon;
	private ImageView germanIcon;
	private ImageView portugueseIcon;
	/**
	 * Saved language code as read by updateIcons, with blank read as en; the codes in use here are
	 * en, fr, it, ge, sp and pt.
	 */
	private String language;

	/**
	 * Set to this in onCreate before updateIcons, which reads Preferences through it; reload also
	 * passes it to LocaleHelper.
	 */
	private Context context;

	/**
	 * Updates the sound and language icons from the saved settings
	 */
	void updateIcons() {
		// Reading soundOn here keeps the field in step with storage each time icons are redrawn,
		// including after reload.
		soundOn = Preferences.getBoolean(context, Preferences.SOUND_KEY);
		if (soundOn)
			soundIcon.setImageResource(R.drawable.setting_sound_on);
		else
			soundIcon.setImageResource(R.drawable.setting_sound_off);

		language = Preferences.getString(this, Preferences.LANGUAGE_KEY);
		// If language is blank, it is English
		if (language.length() == 0)
			language = "en";
		// Each branch sets its own icon to setting_lang_on and the other five to setting_lang_off;
		// a code matching no branch leaves all six icons as the freshly inflated layout set them.
		if (language.equals("en")) {
			englishIcon.setImageResource(R.drawable.setting_lang_on);
			frenchIcon.setImageResource(R.drawable.setting_lang_off);
			italianIcon.setImageResource(R.drawable.setting_lang_off);
			germanIcon.setImageResource(R.drawable.setting_lang_off);
			spainIcon.setImageResource(R.drawable.setting_lang_off);
			portugueseIcon.setImageResource(R.drawable.setting_lang_off);
		} else if (language.equals("fr")) {
			frenchIcon.setImageResource(R.drawable.setting_lang_on);
			englishIcon.setImageResource(R.drawable.setting_lang_off);
			italianIcon.setImageResource(R.drawable.setting_lang_off);
			germanIcon.setImageResource(R.drawable.setting_lang_off);
			spainIcon.setImageResource(R.drawable.setting_lang_off);
			portugueseIcon.setImageResource(R.drawable.setting_lang_off);
		} else if (language.equals("it")) {
			italianIcon.setImageResource(R.drawable.setting_lang_on);
			englishIcon.setImageResource(R.drawable.setting_lang_off);
			frenchIcon.setImageResource(R.drawable.setting_lang_off);
			germanIcon.setImageResource(R.drawable.setting_lang_off);
			spainIcon.setImageResource(R.drawable.setting_lang_off);
			portugueseIcon.setImageResource(R.drawable.setting_lang_off);
		} else if (language.equals("ge")) {
			// German and Spanish use the codes ge and sp, which must match what onClick saves for
			// those rows.
			frenchIcon.setImageResource(R.drawable.setting_lang_off);
			englishIcon.setImageResource(R.drawable.setting_lang_off);
			italianIcon.setImageResource(R.drawable.setting_lang_off);
			germanIcon.setImageResource(R.drawable.setting_lang_on);
			spainIcon.setImageResource(R.drawable.setting_lang_off);
			portugueseIcon.setImageResource(R.drawable.setting_lang_off);
		} else if (language.equals("sp")) {
			italianIcon.setImageResource(R.drawable.setting_lang_off);
			englishIcon.setImageResource(R.drawable.setting_lang_off);
			frenchIcon.setImageResource(R.drawable.setting_lang_off);
			germanIcon.setImageResource(R.drawable.setting_lang_off);
			spainIcon.setImageResource(R.drawable.setting_lang_on);
			portugueseIcon.setImageResource(R.drawable.setting_lang_off);
		} else if (language.equals("pt")) {
			frenchIcon.setImageResource(R.drawable.setting_lang_off);
			englishIcon.setImageResource(R.drawable.setting_lang_off);
			italianIcon.setImageResource(R.drawable.setting_lang_off);
			germanIcon.setImageResource(R.drawable.setting_lang_off);
			spainIcon.setImageResource(R.drawable.setting_lang_off);
			portugueseIcon.setImageResource(R.drawable.setting_lang_on);
		}
	}

	/**
	 * Must run after every setContentView, because these fields point at views of the layout last
	 * inflated and the listeners have to be set again on the new views.
	 */
	void initViews() {
		soundButton = (LinearLayout) findViewById(R.id.llSound);
		soundIcon = (ImageView) findViewById(R.id.imgSound);

		englishIcon = (ImageView) findViewById(R.id.imgEnglish);
		frenchIcon = (ImageView) findViewById(R.id.imgFrench);
		italianIcon = (ImageView) findViewById(R.id.imgItalian);
		germanIcon = (ImageView) findViewById(R.id.imgGer);
		spainIcon = (ImageView) findViewById(R.id.imgSpain);
		portugueseIcon = (ImageView) findViewById(R.id.imgPor);

		englishButton = (LinearLayout) findViewById(R.id.llEnglish);
		frenchButton = (LinearLayout) findViewById(R.id.llFrench);
		italianButton = (LinearLayout) findViewById(R.id.llItalian);
		germanButton = (LinearLayout) findViewById(R.id.llGer);
		spainButton = (LinearLayout) findViewById(R.id.llSpain);
		portugueseButton = (LinearLayout) findViewById(R.id.llPor);

		// All seven rows share this activity's onClick, which tells them apart by view id.
		soundButton.setOnClickListener(this);
		englishButton.setOnClickListener(this);
		frenchButton.setOnClickListener(this);
		italianButton.setOnClickListener(this);
		germanButton.setOnClickListener(this);
		spainButton.setOnClickListener(this);
		portugueseButton.setOnClickListener(this);
	}

	/**
	 * Order matters: the locale is applied before the layout is inflated so the new views take
	 * their text from it, the views are found again, and only then are icons painted from the
	 * saved settings.
	 */
	void reload() {
		LocaleHelper.applyLocale(context);
		setContentView(R.layout.settings);
        initViews();
        updateIcons();
        // The isReady flag on LocaleHelper is set only after the new layout and icons are in
        // place.
        LocaleHelper.isReady = true;
	}
	
	@Override
	public void onClick(View v) {
		// If user clicks the Sound ON/OFF button
		if (v.getId() == soundButton.getId()) {
			// Example: soundOn false as loaded by updateIcons becomes true, is saved under
			// SOUND_KEY, and the icon switches to setting_sound_on without a reload.
			soundOn = !soundOn;
			Preferences.setBoolean(context, Preferences.SOUND_KEY, soundOn);
			// Also change Sound On/Off icons
			if (soundOn)
				soundIcon.setImageResource(R.drawable.setting_sound_on);
			else
				soundIcon.setImageResource(R.drawable.setting_sound_off);
		}
		// If user clicks the English button
		if (v.getId() == englishButton.getId()) {
			// Save language code to preferences
			Preferences.setString(this, Preferences.LANGUAGE_KEY, "en");
			// Also change Language icon
			englishIcon.setImageResource(R.drawable.setting_lang_on);
			italianIcon.setImageResource(R.drawable.setting_lang_off);
			frenchIcon.setImageResource(R.drawable.setting_lang_off);
			germanIcon.setImageResource(R.drawable.setting_lang_off);
			portugueseIcon.setImageResource(R.drawable.setting_lang_off);
			spainIcon.setImageResource(R.drawable.setting_lang_off);
			// The code is saved before reload because updateIcons inside reload reads it back from
			// Preferences to paint the icons on the new views.
			reload();
		}
		// If user clicks the French button
		if (v.getId() == frenchButton.getId()) {
			// Save language code to preferences
			Preferences.setString(this, Preferences.LANGUAGE_KEY, "fr");
			// Also change Language icon
			frenchIcon.setImageResource(R.drawable.setting_lang_on);
			italianIcon.setImageResource(R.drawable.setting_lang_off);
			englishIcon.setImageResource(R.drawable.setting_lang_off);
			germanIcon.setImageResource(R.drawable.setting_lang_off);
			portugueseIcon.setImageResource(R.drawable.setting_lang_off);
			spainIcon.setImageResource(R.drawable.setting_lang_off);
			// The checks are separate ifs, so later ones still run after a reload; they then read
			// ids from the re-found views, which keep their own resource ids and so do not match
			// the clicked view.
			reload();
		}
		// If user clicks the Italian button
		if (v.getId() == italianButton.getId()) {
			// Save language code to preferences
			Preferences.setString(this, Preferences.LANGUAGE_KEY, "it");
			// Also change Language icon
			frenchIcon.setImageResource(R.drawable.setting_lang_off);
			englishIcon.setImageResource(R.drawable.setting_lang_off);
			italianIcon.setImageResource(R.drawable.setting_lang_on);
			germanIcon.setImageResource(R.drawable.setting_lang_off);
			portugueseIcon.setImageResource(R.drawable.setting_lang_off);
			spainIcon.setImageResource(R.drawable.setting_lang_off);
			reload();
		}
		// If user clicks the German button
		if (v.getId() == germanButton.getId()) {
			// Save language code to preferences
			Preferences.setString(this, Preferences.LANGUAGE_KEY, "ge");
			// Also change Language icon
			frenchIcon.setImageResource(R.drawable.setting_lang_off);
			englishIcon.setImageResource(R.drawable.setting_lang_off);
			italianIcon.setImageResource(R.drawable.setting_lang_off);
			germanIcon.setImageResource(R.drawable.setting_lang_on);
			portugueseIcon.setImageResource(R.drawable.setting_lang_off);
			spainIcon.setImageResource(R.drawable.setting_lang_off);
			reload();
		}
		// If user clicks the Spanish button
		if (v.getId() == spainButton.getId()) {
			// Save language code to preferences
			Preferences.setString(this, Preferences.LANGUAGE_KEY, "sp");
			// Also change Language icon
			frenchIcon.setImageResource(R.drawable.setting_lang_off);
			englishIcon.setImageResource(R.drawable.setting_lang_off);
			italianIcon.setImageResource(R.drawable.setting_lang_off);
			germanIcon.setImageResource(R.drawable.setting_lang_off);
			portugueseIcon.setImageResource(R.drawable.setting_lang_off);
			spainIcon.setImageResource(R.drawable.setting_lang_on);
			reload();
		}
		// If user clicks the Portuguese button
		if (v.getId() == portugueseButton.getId()) {
			// Save language code to preferences
			Preferences.setString(this, Preferences.LANGUAGE_KEY, "pt");
			// Also change Language icon
			frenchIcon.setImageResource(R.drawable.setting_lang_off);
			englishIcon.setImageResource(R.drawable.setting_lang_off);
			italianIcon.setImageResource(R.drawable.setting_lang_off);
			germanIcon.setImageResource(R.drawable.setting_lang_off);
			portugueseIcon.setImageResource(R.drawable.setting_lang_on);
			spainIcon.setImageResource(R.drawable.setting_lang_off);
			reload();
		}
	}

	/**
	 * The layout must be set and context stored before initViews and updateIcons, since they find
	 * views in it and read Preferences through context.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
		 * Loading settings layout
		 */
        setContentView(R.layout.settings);

		// Keeping a context reference
		context = this;

		// Finding gui elements
		initViews();

		// Update sound and language icons
		updateIcons();
    }
}
