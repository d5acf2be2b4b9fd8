/*
 * Ranking screen with a top ranking tab, an achievements tab and a back button. onCreate sets the
 * layout and context, then initViews finds the views and fills the achievements list from a JSON
 * array saved in Preferences for the current language. Without a saved nickname it asks for one
 * through NicknameDialog; otherwise it starts a RankingLoadTask given this activity. onClick
 * switches which list is visible and recolors the tab labels.
 */
package studio.ha.themoneydrop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import studio.ha.utils.Preferences;

public class NewMoneyRanking extends Activity implements View.OnClickListener{
	Context context;
	private LinearLayout rankingTab;
	private LinearLayout achievementsTab;
	private LinearLayout backButton;
	private TextView rankingLabel;
	private TextView achievementsLabel;
	ListView rankingList;
	private ListView achievementsList;
	/**
	 * Starts true, so a first click on the ranking tab changes nothing.
	 */
	private boolean showingRanking = true;
	String name;
	String nickname;
	NicknameDialog dialog;

	/**
	 * Splits an amount in millions into whole thousands (milliard) and the rest; 2345 gives 2
	 * milliard € 345 million €, while 345 gives a single space before 345 million €.
	 */
	final String formatMoney(int val) {
		int milliard = val / 1000;
		String original = milliard > 0 ? milliard + " milliard \u20ac " : " ";
		return original + (val - (milliard * 1000)) + " million \u20ac";
	}

	/**
	 * Hands this activity to a new RankingLoadTask and starts it with no arguments.
	 */
	final void loadRanking() {
		RankingLoadTask task = new RankingLoadTask(this);
		task.execute(new Void[0]);
	}

	private void initViews() {
		rankingTab = (LinearLayout) findViewById(R.id.llBangxephang);
		achievementsTab = (LinearLayout) findViewById(R.id.llThanhtich);
		backButton = (LinearLayout) findViewById(R.id.llBack);
		rankingLabel = (TextView) findViewById(R.id.txtBangxephang);
		achievementsLabel = (TextView) findViewById(R.id.txtThanhtich);
		rankingList = (ListView) findViewById(R.id.lstBangxephang);
		achievementsList = (ListView) findViewById(R.id.lstThanhtich);
		rankingTab.setOnClickListener(this);
		achievementsTab.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Loading saved achievements for the current language
		try {
			// English maps to an empty suffix, so it reads RANKING_URL_PREFIX alone; fr, for
			// example, reads RANKING_URL_PREFIX + fr.
			String lang = Preferences.getString(context, Preferences.LANGUAGE_KEY);
			if (lang.equals("en"))
				lang = "";
			JSONArray jsonArray = new JSONArray(Preferences.getString(context,
					Preferences.RANKING_URL_PREFIX + lang));
			achievementsList.setAdapter(new HistoryAdapter(this, context,
					jsonArray));
		} catch (JSONException e2) {
			// Saved text that is not a JSON array leaves the achievements list without an adapter.
			e2.printStackTrace();
		}
	}

	/**
	 * Shows the dialog in input mode with OK wired to NameConfirmListener; setCancelable(true)
	 * lets back close it.
	 */
	final void showNicknameDialog() {
		dialog = new NicknameDialog(this);
		dialog.setOkButton(getText(R.string.xong).toString(), new NameConfirmListener(this));
		dialog.setTitle(getString(R.string.nhapnickname));
		dialog.setCancelable(true);
		dialog.showInput();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// If user clicks the Top Ranking tab
		if (v.getId() == rankingTab.getId()) {
			if (!showingRanking) {
				rankingLabel.setTextColor(getResources().getColor(
						R.color.text_type_rank_select));
				achievementsLabel.setTextColor(getResources().getColor(
						R.color.text_type_rank_unselect));
				rankingList.setVisibility(View.VISIBLE);
				achievementsList.setVisibility(View.GONE);
				showingRanking = true;
			}
		}
		// If user clicks the Achievements tab
		if (v.getId() == achievementsTab.getId()) {
			if (showingRanking) {
				rankingLabel.setTextColor(getResources().getColor(
						R.color.text_type_rank_unselect));
				achievementsLabel.setTextColor(getResources().getColor(
						R.color.text_type_rank_select));
				rankingList.setVisibility(View.GONE);
				achievementsList.setVisibility(View.VISIBLE);
				showingRanking = false;
			}
		}
		// If user clicks the Back button
		if (v.getId() == backButton.getId()) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView and context = this must come before initViews, which finds views in this
		// layout and reads Preferences through context.
		super.onCreate(savedInstanceState);
        /**
         * Loading ranking main layout
         */
		setContentView(R.layout.ranking);

		// Keeping a context reference
		context = this;

		// Finding gui elements
		initViews();

		nickname = Preferences.getString(context, Preferences.NICKNAME_KEY);
		// With no saved nickname the dialog is shown and loadRanking is not called here.
		if (nickname.length() == 0) {
			showNicknameDialog();
		} else {
			loadRanking();
		}
	}
}
