/*
 * Runs once in the background to sync the server clock offset and refresh the local question
 * database. It reads a JSON array of versions. For an entry whose CountryCode matches the saved
 * country and whose Status is non-zero, it downloads the file when the stored version differs. Any
 * exception stops the pass and is only logged.
 */
package studio.ha.themoneydrop;

import org.json.JSONArray;
import org.json.JSONObject;

import studio.ha.utils.DesEncryptor;
import studio.ha.utils.FileDownloader;
import studio.ha.utils.LocaleHelper;
import studio.ha.utils.Preferences;
import studio.ha.utils.ScoreWebService;

public class ServerSyncThread extends Thread {
    final NewMoneyMain main;

    public ServerSyncThread(NewMoneyMain main) {
        super();
        this.main = main;
    }

    @Override
    public void run() {
        try {
            ScoreWebService webService = new ScoreWebService();
			String timestamp = webService.getTimes();
			LocaleHelper.lastUpdate = System.currentTimeMillis() - Long.valueOf(timestamp);
            String secret = DesEncryptor.encrypt(LocaleHelper.packageName, timestamp);
            String resultDbVersion = webService.getDbVersion(secret);
            JSONArray dbData = new JSONArray(resultDbVersion);
            for (int i = 0; i < dbData.length(); i++) {
                JSONObject item = dbData.getJSONObject(i);
                String country = item.getString("CountryCode");
                String itemVersion = "" + item.getInt("Version");
                // The country is matched ignoring case. The saved keys use it as sent for the
                // version key, and in lower case for the file name and the update flag.
                if (country.equalsIgnoreCase(Preferences.load(main.context, Preferences.countryKey))
                    && item.getInt("Status") != 0) {

                    if (!Preferences.load(main, "version" + country).equals(itemVersion)) {
                        String dbFileLink = item.getString("File");
                        if (FileDownloader.downloadFile(dbFileLink, main.getFilesDir() + "/db."
                                + country.toLowerCase())) {
                            // The version and update flag are saved only after a successful
                            // download, so a failed download is tried again on the next run.
                            Preferences.save(main, "version" + country, itemVersion);
                            Preferences.save(main, "update" + country.toLowerCase(), true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
