package studio.ha.themoneydrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import studio.ha.adapter.SpinnerAdapter;
import studio.ha.utils.Preferences;

/**
 * Language picker; if a language is already saved it goes straight on to NewMoneyMain.
 */
public class NewMoneySelectLanguage extends Activity implements View.OnClickListener {

	private String[] languageNames;
	private String[] languageCodes;
	private String selectedLanguage;
	private Spinner languageSpinner;
	private ImageView goButton;
	private Context context;

	/**
	 * Spinner position 0 is not a language, so the codes array is offset by one. For example,
	 * position 3 saves languageCodes[2].
	 */
	private void selectLanguage(int position) {
		if (position > 0) {
			String newCode = languageCodes[position - 1];
			// Set code to preferences
			Preferences.setString(this, Preferences.LANGUAGE_KEY, newCode);
			// Finishing first keeps this screen off the back stack.
			finish();
			startActivity(new Intent(this, NewMoneyMain.class));
		} else {
			// Position 0 shows a toast and stays on this screen.
			Toast.makeText(context, getString(R.string.no_lang),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Must run before checkSavedLanguage, which uses context and languageNames set here.
	 */
	void initViews() {
		context = this;
		languageNames = getResources().getStringArray(R.array.arr_languages);
		languageCodes = getResources().getStringArray(
				R.array.arr_languages_code);
		languageSpinner = (Spinner) findViewById(R.id.spLang);
		goButton = (ImageView) findViewById(R.id.btnGo);
		goButton.setOnClickListener(this);
	}

	/**
	 * The adapter is attached before the check, so the spinner is filled even when the screen is
	 * about to close.
	 */
	void checkSavedLanguage() {
		SpinnerAdapter spinnerAdapter = new SpinnerAdapter(context,
				languageNames);
		languageSpinner.setAdapter(spinnerAdapter);
		selectedLanguage = Preferences.getString(this, Preferences.LANGUAGE_KEY);
		if (selectedLanguage.length() > 0) {
			finish();
			startActivity(new Intent(this, NewMoneyMain.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** If user clicks the Go button, the selected language is saved */
			case R.id.btnGo:
				selectLanguage(languageSpinner.getSelectedItemPosition());
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set content view to a layout file
		setContentView(R.layout.languages);
		// Initialize views
		initViews();
		// Check if language has been selected
		checkSavedLanguage();
	}

}
