/*
 * Shows the rules screen: the txtluatchoi string is parsed by Html.fromHtml so its markup renders
 * as styled text in txtRule.
 */
package studio.ha.themoneydrop;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class NewMoneyRule extends Activity {
	TextView ruleText;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rule);
        ruleText = (TextView) findViewById(R.id.txtRule);
        String text = getString(R.string.txtluatchoi);
		ruleText.setText(Html.fromHtml(text));
    }
}
