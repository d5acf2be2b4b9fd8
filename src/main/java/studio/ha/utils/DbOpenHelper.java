/*
 * Opens a per-language question database that arrives as a finished file rather than being built
 * by SQL. Each getWritableDatabase call first makes sure that file is in place at
 * QuestionDao.dbPath. While the preference update<language> is true, the file is copied again on
 * every open, taken from a saved file in the app's files directory when one exists. A completed
 * copy sets that preference back to false.
 */
package studio.ha.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class DbOpenHelper extends SQLiteOpenHelper {
	final QuestionDao owner;

	public DbOpenHelper(QuestionDao questionDao, Context context) {
		// The name carries the language, e.g. MNDROPEURO_fr. It is the same file copyAssetDb
		// writes under dbPath, so the copy is what gets opened.
		super(context, "MNDROPEURO_" + questionDao.language, null, 1);
		this.owner = questionDao;
		this.appContext = context;
	}

	private Context appContext;

	/**
	 * Returns false when the update flag is set and otherwise whether the file exists.
	 * ensureDbFile copies whenever this is false, so a missing file or a set flag triggers a copy.
	 */
	private boolean needsCopy(String language) {
		if (Preferences.getBoolean(appContext, "update" + language))
			return false;
		String f = QuestionDao.dbPath + "MNDROPEURO" + "_" + language;
		return new File(f).exists();

	}

	/**
	 * For fr the source is the asset data.db.fr, or files/db.fr when that file exists and the flag
	 * is set. The target is dbPath plus MNDROPEURO_fr, and its old content is overwritten.
	 */
	private void copyAssetDb(String language) throws IOException {
		File oldFile = new File(appContext.getFilesDir() + "/" + "db" + "."
				+ language);
		InputStream in = appContext.getAssets().open("data.db" + "." + language);
		if (oldFile.exists()) {
			if (Preferences.getBoolean(appContext, "update" + language)) {
				in.close();
				in = new FileInputStream(oldFile);
			}
		}
		String outFileName = QuestionDao.dbPath + "MNDROPEURO" + "_" + language;
		File out = new File(outFileName);
		out.getParentFile().mkdirs();
		out.createNewFile();
		OutputStream myOutput = new FileOutputStream(out);
		try {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = in.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			// Reached only after the whole stream was copied; a read failure leaves the flag set,
			// so the next open tries again.
			Preferences.setBoolean(appContext, "update" + language, false);
			myOutput.flush();
		} finally {
			myOutput.close();
			in.close();
		}
	}

	public void ensureDbFile() {
		if (!needsCopy(owner.language)) {
			try {
				this.copyAssetDb(owner.language);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		// The file must exist before super opens it, since onCreate creates no tables.
		ensureDbFile();
		return super.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Deletes this language's database and copies it anew; any error is only printed.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			appContext.deleteDatabase("MNDROPEURO" + "_" + owner.language);
			ensureDbFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
