package amaro.WeedLite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the stats in one row of an SQLite table, so they last across starts of the app.
 */
public class DataHelper extends SQLiteOpenHelper{

	static final String gstr_databaseName = "weedlite.db";
	static final int gsi_databaseVersion = 1;

	public DataHelper(Context context) {
		super(context, gstr_databaseName, null, gsi_databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE stats (id INTEGER PRIMARY KEY, score INTEGER, levels INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int fsi_oldVersion, int fsi_newVersion) {
		
	}

	/**
	 * The values given take the place of the stored row.
	 */
	public void insertStats(long flg_score, long flg_levels){
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO stats (id, score, levels) VALUES (1, ?, ?)", new Object[]{flg_score, flg_levels});
	}

	/**
	 * Reads the stored row into MainActivity. With nothing stored yet, the values stay as they are.
	 */
	public void selectStats(){
		Cursor cursor = getReadableDatabase().rawQuery("SELECT score, levels FROM stats WHERE id = 1", null);
		if(cursor.moveToFirst()){
			MainActivity.glg_bestScore = cursor.getLong(0);
			MainActivity.glg_totalLevelsPassed = cursor.getLong(1);
		}
		cursor.close();
	}
}
