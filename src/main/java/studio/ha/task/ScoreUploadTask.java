/*
 * Uploads one level score off the UI thread. It builds a time string and passes it with
 * LocaleHelper.packageName through DesEncryptor.encrypt. It then reads the stored player id and
 * hands code, id, level and score to ScoreWebService.uploadScore. Any failure along the way is
 * printed and dropped, and the caller gets no result.
 */
package studio.ha.task;

import android.content.Context;
import android.os.AsyncTask;

import studio.ha.utils.DesEncryptor;
import studio.ha.utils.LocaleHelper;
import studio.ha.utils.Preferences;
import studio.ha.utils.ScoreWebService;

public class ScoreUploadTask extends AsyncTask<Void, Void, Void> {
	private Context context;
	private int level, score;
	
	public ScoreUploadTask(Context context, int level, int score) {
		super();
		
		this.context = context;
		this.level = level;
		this.score = score;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			ScoreWebService webService = new ScoreWebService();
			String time;
			
			// A nonzero lastUpdate gives the elapsed milliseconds since that mark. For example, a
			// current time of 10500 with lastUpdate 10000 gives "500". Otherwise the time is
			// fetched from the web service.
			if(LocaleHelper.lastUpdate != 0){
				time = "" + (System.currentTimeMillis() - LocaleHelper.lastUpdate);
			} else {
				time = webService.getTimes();
			}

			String code = DesEncryptor.encrypt(LocaleHelper.packageName, time);
			// Integer.valueOf throws if KEY_ID holds no number, which jumps to the catch and skips
			// the upload.
			int id = Integer.valueOf(Preferences.getString(context, Preferences.KEY_ID));
			
			webService.uploadScore(context, code, id, level, score);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
	}
}
