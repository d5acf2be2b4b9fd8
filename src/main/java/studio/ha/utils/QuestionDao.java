/*
 * Reads questions, answers and categories from the per-language SQLite database that DbOpenHelper
 * prepares. The constructor picks the language, sets the static dbPath that DbOpenHelper copies
 * into, and opens the database. Each query then runs raw SQL on that connection and turns the rows
 * into model objects. close, which init also calls, closes both the database and the helper.
 */
package studio.ha.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import studio.ha.model.Category;
import studio.ha.model.HighScore;
import studio.ha.model.Picture;

public class QuestionDao {
	public SQLiteDatabase database;	
	private DbOpenHelper helper;
	/**
	 * DbOpenHelper reads this in its constructor, so it must be set before the helper is created.
	 */
	String language ;
	/**
	 * Static and shared with DbOpenHelper. Each new QuestionDao overwrites it with its own
	 * database's directory, ending in a slash.
	 */
	static String dbPath = "";
	public QuestionDao(Context context) {
		language = Preferences.getString(context, Preferences.LANGUAGE_KEY);
		// An empty stored language falls back to en, which opens MNDROPEURO_en.
		if(language.length()==0){
			language = "en";
		}
		dbPath = context.getDatabasePath("MNDROPEURO_" + language).getParent() + "/";
		helper = new DbOpenHelper(this, context);
		database = helper.getWritableDatabase();
		
	}
	/** The constructor has readied the database file; this lets go of it. */
	public void init() {
		close();
	}

	/**
	 * Answers come back as HighScore objects: Id as id, Content as name and IsAnswer as score. A
	 * question without answers gives an empty list.
	 */
	public ArrayList getAnswers(int questionId) {
		ArrayList answerList = new ArrayList();
		String sql = "SELECT * from Answer where Question_Id = " + questionId;
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				int id = cursor.getInt(cursor.getColumnIndex("Id"));
				String name = cursor.getString(cursor.getColumnIndex("Content"));
				int isAnswer = cursor.getInt(cursor.getColumnIndex("IsAnswer"));
				HighScore s = new HighScore();
				s.setId(id);
				s.setName(name);
				s.setScore(isAnswer);
				answerList.add(s);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return answerList;
	}

	/**
	 * Picks one question at random among those linked to category caId at the given level, and
	 * returns null when none match.
	 */
	public Picture getRandomQuestion(int caId, int level) {
		Picture q = null;
		String sql = "SELECT * FROM Category c INNER JOIN category_question cq ON c.Id = cq.Category_Id";
		sql += " INNER JOIN Question q ON cq.question_Id = q.Id";
		sql += " WHERE c.Id = " + caId;
		sql += " AND q.level = " + level;
		sql += " ORDER BY RANDOM() LIMIT 1";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			q = new Picture();
			int id = cursor.getInt(cursor.getColumnIndex("Question_Id"));
			String path = cursor.getString(cursor.getColumnIndex("Content"));
			q.setId(id);
			q.setPath(path);
		}
		cursor.close();
		return q;
	}

	/**
	 * The null checks skip whatever was never created.
	 */
	public synchronized void close() {
		if (database != null) {
			database.close();
		}
		if (helper != null) {
			helper.close();
		}
	}
	
	/**
	 * Only categories with status 1, in a new random order on every call; none gives an empty
	 * list.
	 */
	public ArrayList getCategories() {
		ArrayList<Category> categoryList = new ArrayList();
		String sql = "SELECT * from Category where status = 1";
		sql += " ORDER BY RANDOM()";
		Cursor cursor = database.rawQuery(sql, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				int id = cursor.getInt(cursor.getColumnIndex("Id"));
				String name = cursor.getString(cursor.getColumnIndex("Name"));
				Category c = new Category();
				c.setId(id);
				c.setName(name);
				categoryList.add(c);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return categoryList;
	}
}
