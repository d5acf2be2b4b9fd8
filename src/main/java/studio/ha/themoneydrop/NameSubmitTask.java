/*
 * Registers a player name with the score service and then shows the ranking. onPreExecute may show
 * a progress dialog. The background step loads the question database, syncs the server clock and
 * registers the name when no valid nickname is held. onSubmitted then reads ranking.nickname and
 * either saves it, asks again or loads the ranking. The result string is passed along, but the
 * outcome is taken from the shared field.
 */
package studio.ha.themoneydrop;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import studio.ha.utils.DesEncryptor;
import studio.ha.utils.LocaleHelper;
import studio.ha.utils.Preferences;
import studio.ha.utils.QuestionDao;
import studio.ha.utils.ScoreWebService;

// dang ky tai khoan
public class NameSubmitTask extends AsyncTask<Void, Void, String> {
    final NewMoneyRanking ranking;
    private ProgressDialog progressDialog;
    private boolean showDialog;
    private String timestamp;

    public NameSubmitTask(NewMoneyRanking ranking, boolean showDialog) {
		super();
        this.ranking = ranking;
        this.showDialog = showDialog;
    }

    protected String submitInBackground(Void... params) {
		new QuestionDao(ranking).init();
        try {
            // lay time va dang ky
            ScoreWebService webService = new ScoreWebService();
            timestamp = webService.getTimes();
            // Stores local time minus server time so later code can estimate server time without a
            // request: local 1,000,500 and server 1,000,000 give 500.
            LocaleHelper.lastUpdate = System.currentTimeMillis() - Long.valueOf(timestamp);
            // Registration happens only in the dialog flow, with a typed name, and when there is
            // no nickname yet or the previous reply was -1.
            if (showDialog && ranking.name.length() > 0 && (ranking.nickname.length() == 0 || ranking.nickname.equals("-1"))) {
                String secret = DesEncryptor.encrypt(LocaleHelper.packageName, timestamp);
                ranking.nickname = webService.registerMember(ranking.context, secret, ranking.name);
            }
            Thread.sleep(1000);
        } catch (Exception e) {
            // Any failure, including a non-numeric timestamp, skips registration and the pause and
            // leaves the nickname unchanged.
            e.printStackTrace();
        }
        return ranking.nickname;
    }

    protected void onSubmitted(String result) {
        if (showDialog) {
            // progressDialog exists only when showDialog is true, since onPreExecute creates it
            // under the same test.
            progressDialog.dismiss();
        }
        if (showDialog) {
            if (ranking.nickname.length() > 0) {
                // ten bi trung hoac co loi
                if (ranking.nickname.equals("0")) {
                    // A reply of 0 or -1 reopens the nickname dialog with a matching message. Any
                    // other non-empty value is saved as the player name before the ranking loads.
                    Toast.makeText(ranking.context, ranking.getString(R.string.coloixayra), Toast.LENGTH_SHORT).show();
                    ranking.showNicknameDialog();
                } else if (ranking.nickname.equals("-1")) {
                    Toast.makeText(ranking.context, ranking.getString(R.string.tendatontai), Toast.LENGTH_SHORT).show();
                    ranking.showNicknameDialog();
                } else {
                    Preferences.save(ranking.context, Preferences.playerNameKey, ranking.nickname);
                    ranking.loadRanking();
                }
            } else {
                // An empty nickname after the background step is treated as a connection failure.
                Toast.makeText(ranking.context, ranking.getString(R.string.loiketnoi), Toast.LENGTH_SHORT).show();
                ranking.showNicknameDialog();
            }
        } else {
            ranking.loadRanking();
        }
    }

	@Override
	protected String doInBackground(Void... params) {
		return submitInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onSubmitted(result);
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			progressDialog = new ProgressDialog(ranking.context);
			progressDialog.setMessage(ranking.getString(R.string.dangtai));
			progressDialog.show();
		}
	}
}
