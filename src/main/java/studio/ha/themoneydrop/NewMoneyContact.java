/*
 * Shows the contact screen. The txtlienhe string resource is rendered as HTML in txtContact, so
 * its markup shows as formatting rather than as raw tags.
 */
package studio.ha.themoneydrop;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class NewMoneyContact extends Activity {
	private TextView contactText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);

		contactText = (TextView) findViewById(R.id.txtContact);
		String text = getString(R.string.txtlienhe);
		contactText.setText(Html.fromHtml(text));
	}
}
