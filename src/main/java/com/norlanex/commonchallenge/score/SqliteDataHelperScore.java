package com.norlanex.commonchallenge.score;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper that owns the Score table. open() must run before getScores or close, because mDatabase
 * is only assigned there.
 */
public class SqliteDataHelperScore extends SQLiteOpenHelper
{
	// Table's name.
	private static final String SQLITE_SCORE_TABLE          = "Score";

	// Ids and positions of the table's columns.
	private static final int    SQLITE_NUM_SCORE_ID         = 0;
	/**
	 * These indexes follow the column order of the projection in getScores, not the table, so
	 * change the two together.
	 */
	private static final int    SQLITE_NUM_SCORE_PLAYER_NAME = 1;
	private static final int    SQLITE_NUM_SCORE_SCORE      = 2;

	// Columns' names.
	private static final String SQLITE_SCORE_ID             = "id";
	private static final String SQLITE_SCORE_PLAYER_NAME    = "playerName";
	private static final String SQLITE_SCORE_SCORE          = "score";

	// Creation script.
	private static final String SQLITE_CREATION_SCRIPT      = "CREATE TABLE IF NOT EXISTS " + SQLITE_SCORE_TABLE + " (\"" + SQLITE_SCORE_ID + "\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \""
																																																	+ SQLITE_SCORE_PLAYER_NAME + "\" TEXT, \"" + SQLITE_SCORE_SCORE + "\" INTEGER NOT NULL);";

	// Deletion script.
	private static final String SQLITE_DROP_SCRIPT          = "DROP TABLE " + SQLITE_SCORE_TABLE + ";";

	// Database.
	private SQLiteDatabase      mDatabase;

	/**
	 * Default constructor.<br />
	 * 
	 * @param aContext
	 *            Context, specifies the application as the owner of this SQLite
	 *            database.
	 * @param aName
	 *            String, specifies the SQLite database name file.
	 * @param aFactory
	 *            CursorFactory used to create cursors, may be null.
	 * @param aVersion
	 *            Integer, specifies the SQLite database version.
	 */
	public SqliteDataHelperScore(Context aContext, String aName, SQLiteDatabase.CursorFactory aFactory, int aVersion)
	{
		// SQLiteOpenHelper does not open the file here. The database is created or upgraded on the
		// first getWritableDatabase call in open().
		super(aContext, aName, aFactory, aVersion);
	}

	/**
	 * Method to open the database.
	 */
	public void open()
	{
		// Open the database in "reading/writing" mode.
		mDatabase = getWritableDatabase();
	}

	/**
	 * Method to close the database.
	 */
	@Override
	public void close()
	{
		// Close the database.
		mDatabase.close();
	}

	/**
	 * Method corresponding to the creation of a SQLite database. If the
	 * database does not exist.<br />
	 * This method permits to create the database. It does not insert data
	 * inside the tables of the database, but define the Score table.
	 * 
	 * @param aDatabase
	 *            SQLiteDatabase that corresponds to the destination of the
	 *            creation SQL scripts.
	 */
	@Override
	public void onCreate(SQLiteDatabase aDatabase)
	{
		// Create the table of the scores.
		aDatabase.execSQL(SQLITE_CREATION_SCRIPT);
	}

	/**
	 * Method permitting to upgrade the database. See onCreate for information.
	 * 
	 * @param aDatabase
	 *            SQLiteDatabase corresponding to the database which will be
	 *            upgraded.
	 * @param aOldVersion
	 *            Integer that corresponds to the old version of the SQLite
	 *            database.
	 * @param aNewVersion
	 *            Integer that corresponds to the new version of the SQLite
	 *            database.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase aDatabase, int aOldVersion, int aNewVersion)
	{
		// Delete the old table and create a new one.
		aDatabase.execSQL(SQLITE_DROP_SCRIPT);
		// Any version change drops every stored score and recreates the table empty.
		onCreate(aDatabase);
	}

	/**
	 * Method to get the first score from the table Score.
	 * 
	 * @return Score, the first score stored in the table. If there is no
	 *         scores inside the table, return null.
	 */
	public Score getScores()
	{
		// Only one row is returned. The query has no ORDER BY, so SQLite does not define which row
		// comes first.

		// Run the query on the database.
		Cursor c = mDatabase.query(SQLITE_SCORE_TABLE, new String[] { SQLITE_SCORE_ID, SQLITE_SCORE_PLAYER_NAME,
																		SQLITE_SCORE_SCORE }, null, null, null, null, null);
		return cursorToScore(c);
	}

	/**
	 * Method converting the first row of the result cursor to a Score.
	 * 
	 * @param aCursor
	 *            Cursor corresponding to the result of the request to the
	 *            database.
	 * @return Score corresponding to the first element of the result. If
	 *         there is no results, then return null.
	 */
	private Score cursorToScore(Cursor aCursor)
	{
		Score score;

		// Test if the cursor if empty or not.
		if (aCursor.getCount() == 0)
		{
			// An empty table yields null, which callers must handle.
			score = null;

			// Close the cursor.
			aCursor.close();
		}
		else
		{
			// Point to the first row.
			aCursor.moveToFirst();

			score = new Score();

			score.setId(aCursor.getInt(SQLITE_NUM_SCORE_ID));
			// playerName allows NULL, and getString returns null for such a row.
			score.setPlayerName(aCursor.getString(SQLITE_NUM_SCORE_PLAYER_NAME));
			score.setScore(aCursor.getInt(SQLITE_NUM_SCORE_SCORE));

			// Close the cursor.
			aCursor.close();
		}

		return score;
	}
}
