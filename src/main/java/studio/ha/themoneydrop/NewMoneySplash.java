package studio.ha.themoneydrop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: hands on to the language picker, which goes on to NewMoneyMain once a language is saved.
 */
public class NewMoneySplash extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, NewMoneySelectLanguage.class));
		finish();
	}
}
