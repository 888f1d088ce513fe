/*
 * Saves slideshows in the SQLite file lite.db across two tables. slideshow has one row per show,
 * holding music, the first photo URL and the creation time. photos has one row per photo URL,
 * linked back through the slideshow's _id. The constructor opens the database at once.
 * saveSlideshow inserts the slideshow row first and reuses its new row id as the link for each
 * photo row. getSlideshowCursor and getPhotoUrls return cursors already moved to their first row.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class SlideshowDatabase {

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private Context context;

	public SlideshowDatabase(final Context context) {
		dbHelper = new DatabaseHelper(context,
				"lite.db", null,
				1);
		this.context = context;
		openDatabase();
	}

	public SlideshowDatabase openDatabase() {
		try {
			database = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			// If a writable handle cannot be opened, a read-only one is used so the query methods
			// can still run.
			database = dbHelper.getReadableDatabase();
		}
		return this;
	}

	public Cursor getSlideshowCursor() {
		Cursor cursor = null;
		try {
			cursor = database
					.rawQuery(
							"SELECT slideshow._id,date,music,front_url from slideshow;",
							null);
			// The cursor is already on its first row, so a caller looping with moveToNext would
			// skip that row. The cursor is null if the query threw.
			cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	public void saveSlideshow(String music,ArrayList<String> list) {
		ContentValues cv=new ContentValues();
		
		cv.put("music", music);
		// For an empty list, front_url is SQL NULL, and a slideshow row is still created with no
		// photo rows.
		cv.put("front_url",list.size()>0?list.get(0):null);
		
		// Stores epoch milliseconds, which fills the NOT NULL date column.
		cv.put("date", System.currentTimeMillis());
		// With CONFLICT_IGNORE, a constraint conflict returns -1 instead of throwing, and in that
		// case no photo rows are written.
		long rowId=database.insertWithOnConflict("slideshow", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
		if(rowId==-1)
			return;
		for(String url:list){
			cv=new ContentValues();
			// This _id is the slideshow's id acting as the link. Each photo's own key is the
			// separate photoid column.
			cv.put("_id",rowId);
			cv.put("url",url);
			database.insertWithOnConflict("photos", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
			Log.v("KM", "Saving URL :"+url);
		}
		
	}
	
	public Cursor getPhotoUrls(String id) {
		Cursor cursor = null;
		try {
			cursor = database
					.rawQuery(
							"SELECT _id,url from photos where _id=?;",
							new String[]{id});
			cursor.moveToFirst();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	

	static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(final Context context, final String name,
				final SQLiteDatabase.CursorFactory factory, final int version) {
			super(context, name, factory, version);
		}

		public void createTables(final SQLiteDatabase db) {
			Log.e("dbadapter",
					"***********Database Created*****************");

			db
					.execSQL("CREATE TABLE slideshow (_id INTEGER PRIMARY KEY AUTOINCREMENT,music TEXT, front_url TEXT, date INTEGER NOT NULL  );");
			db
			.execSQL("CREATE TABLE photos (photoid INTEGER PRIMARY KEY AUTOINCREMENT,_id INTEGER, url TEXT );");
			

		}

		@Override
		public void onCreate(final SQLiteDatabase db) {
			createTables(db);

		}

		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
				final int newVersion) {
			Log.e("dbadapter",
					"***************OnUpgrade*********************");

			Log.w("KM", "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			
			onCreate(db);
		}
	}
}
