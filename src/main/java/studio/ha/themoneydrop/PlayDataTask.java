/*
 * Runs the registration flow from the play screen: it loads the question database, syncs the
 * server clock and, in the dialog flow, registers play.name when no valid playerName is held.
 * Afterwards a 0 or -1 reply reopens the nickname dialog with the pending click. A saved name and
 * a connection failure both go on with pendingClick, and the silent flow records the result
 * instead.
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
public class PlayDataTask extends AsyncTask<Void, Void, String> {
    final NewMoneyPlay play;
    private ProgressDialog progressDialog;
    private boolean showDialog;
    private String timestamp;

    public PlayDataTask(NewMoneyPlay play, boolean showDialog) {
		super();
        this.play = play;
        this.showDialog = showDialog;
    }

    protected String loadInBackground(Void... params) {
        new QuestionDao(play).init();
        try {
            // lay time va dang ky
            ScoreWebService webService = new ScoreWebService();
            timestamp = webService.getTimes();
            // Local time minus server time, which RankingLoadTask later reuses so it can skip
            // another time request.
            LocaleHelper.lastUpdate = System.currentTimeMillis() - Long.valueOf(timestamp);
            if (showDialog && play.name.length() > 0 && (play.playerName.length() == 0 || play.playerName.equals("-1"))) {
                String secret = DesEncryptor.encrypt(LocaleHelper.packageName, timestamp);
                play.playerName = webService.registerMember(play.context, secret, play.name);
            }
            // The one-second pause on the worker thread happens only when no earlier step threw.
            Thread.sleep(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onLoaded ignores this return value and reads play.playerName again.
        return play.playerName;
    }

    protected void onLoaded(String result) {
        if (showDialog) {
            progressDialog.dismiss();
        }
        if (showDialog) {
            if (play.playerName.length() > 0) {
                // ten bi trung hoac co loi
                if (play.playerName.equals("0")) {
                    Toast.makeText(play.context, play.getString(R.string.coloixayra), Toast.LENGTH_SHORT).show();
                    play.showNicknameDialog(play.pendingClick);
                } else if (play.playerName.equals("-1")) {
                    Toast.makeText(play.context, play.getString(R.string.tendatontai), Toast.LENGTH_SHORT).show();
                    play.showNicknameDialog(play.pendingClick);
                } else {
                    Preferences.save(play.context, Preferences.playerNameKey, play.playerName);
                    play.pendingClick.onClick(null);
                }
            } else {
                Toast.makeText(play.context, play.getString(R.string.loiketnoi), Toast.LENGTH_SHORT).show();
                // Unlike the ranking flow, a connection failure still goes on with the pending
                // click, just without a saved name.
                play.pendingClick.onClick(null);
            }
        } else {
            // Without the dialog no name is registered, and the game result is recorded directly.
            play.recordResult();
        }
    }

	@Override
	protected String doInBackground(Void... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		onLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			progressDialog = new ProgressDialog(play.context);
			progressDialog.setMessage(play.getString(R.string.dangtai));
			progressDialog.show();
		}
	}
}
