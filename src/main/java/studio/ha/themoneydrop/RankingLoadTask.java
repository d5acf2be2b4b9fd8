/*
 * Fetches the leaderboard for the saved player name and hands it to RankingAdapter. onPreExecute
 * shows a progress dialog. The background step builds a secret from the package name and the
 * server time, which is estimated from LocaleHelper.lastUpdate when a previous sync set it, and
 * then calls getRank. showRanking parses the JSON reply into Level entries. An empty reply or any
 * parse error ends in a connection-error toast and leaves the list untouched.
 */
package studio.ha.themoneydrop;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.ha.model.Level;
import studio.ha.utils.DesEncryptor;
import studio.ha.utils.LocaleHelper;
import studio.ha.utils.Preferences;
import studio.ha.utils.ScoreWebService;

class RankingLoadTask extends AsyncTask {
    final NewMoneyRanking ranking;
    ProgressDialog progressDialog;

    RankingLoadTask(NewMoneyRanking ranking) {
        super();
        this.ranking = ranking;
    }

    protected String fetchRanking(Void [] params) {
        // Stays empty on any failure, which showRanking treats as a connection error.
        String rankingData = "";
        try {
            ScoreWebService webService = new ScoreWebService();
            String currentTime;
            String secret;
            if (LocaleHelper.lastUpdate != 0L) {
                // With an offset of 500 ms, a local clock of 1,002,500 gives a server time of
                // 1,002,000, with no network call.
                currentTime = (System.currentTimeMillis() - LocaleHelper.lastUpdate) + "";
            } else {

                currentTime = webService.getTimes();
            }
            secret = DesEncryptor.encrypt(LocaleHelper.packageName, currentTime);
            // Uses the name saved under playerNameKey after registration.
            String playerName = Preferences.load(ranking.context, Preferences.playerNameKey);
            rankingData = webService.getRank(ranking.context, playerName, secret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rankingData;
    }

    protected void showRanking(String result) {
        // The dialog is dismissed before parsing, so it closes whatever the outcome.
        this.progressDialog.dismiss();
        try {
            int currentRank;
            if (result.length() > 0) {
                ArrayList entries = new ArrayList();
                JSONObject response = new JSONObject(result);
                String rankText = response.getString("Rank");
                // An empty Rank becomes 1000, so normally no row is highlighted.
                if (rankText.length() > 0) {
                    currentRank = Integer.valueOf(rankText).intValue();
                } else {
                    currentRank = 1000;
                }
                JSONArray rankTable = response.getJSONArray("RankTable");
                if (rankTable.length() > 0) {
                    for (int j = 0; j < rankTable.length(); j++) {
                        JSONObject entry = rankTable.getJSONObject(j);
                        Level level = new Level();
                        // Each table row maps Rank to id, Name to name, ScoreNegative to total and
                        // ScorePositive to count.
                        level.setId(entry.getInt("Rank"));
                        level.setName(entry.getString("Name"));
                        level.setTotal(entry.getInt("ScoreNegative"));
                        level.setCount(entry.getInt("ScorePositive"));
                        entries.add(level);
                    }
                }
                RankingAdapter adapter = new RankingAdapter(this.ranking, this.ranking.context, entries, currentRank);
                this.ranking.rankingList.setAdapter(adapter);
            } else {
                Toast.makeText(this.ranking.context, this.ranking.getString(R.string.loiketnoi), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any JSON or number-format error ends here, and the previous adapter stays in place.
            e.printStackTrace();
            Toast.makeText(this.ranking.context, this.ranking.getString(R.string.loiketnoi), Toast.LENGTH_LONG).show();
        }
    }

	@Override
	protected Object doInBackground(Object... params) {
		return fetchRanking((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showRanking((String)result);
	}

	@Override
	protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.ranking.context);
        this.progressDialog.setMessage(this.ranking.getString(R.string.dangtai));
        this.progressDialog.show();
	}
}
