package studio.ha.themoneydrop;

import android.app.Activity;
import android.os.Bundle;

/**
 * Only runs base creation; no layout is set and no other screen is started from here.
 */
public class NewMoneySplash extends Activity {
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
