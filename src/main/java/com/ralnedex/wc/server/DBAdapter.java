/*
 * Wraps one SQLite database that caches app data in six text tables: schedule, news, live scores,
 * points table, match updates and user details. The constructor records the database name in a
 * static field, which the inner SQLiteOpenHelper subclass reads when it is built. open() must run
 * before any other method, because every insert, get and clear call goes through the database
 * handle that open() fills in. Each of those methods first runs its own "create table if not
 * exists" statement, so tables appear lazily on first use rather than in onCreate. Callers refresh
 * data by clearing a table and inserting rows again, and they read it back through the returned
 * Cursor, which they own and must close.
 */
package com.ralnedex.wc.server;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	/**
	 * Static, so every DBAdapter shares these fields, and each new instance overwrites the values
	 * left by the one before.
	 */
	public static String databaseName;
	public static String tableName;
	private static final String TAG = "DBAdapter"; //DB Adapter

	/**
	 * Passed to SQLiteOpenHelper; an existing database file with a lower stored version triggers
	 * onUpgrade when it is opened.
	 */
	public static final int DATABASE_VERSION = 1; //Current vesion
	
	private final Context context; 
    
	private DatabaseHelper DBHelper;
	/**
	 * Stays null until open() runs, so any data method called before open() throws a
	 * NullPointerException.
	 */
	private SQLiteDatabase db;

    public DBAdapter(Context ctx, String databaseName, String tableName) 
    {
        this.context = ctx;
        // Must be assigned before the helper is built on the next lines, because the
        // DatabaseHelper constructor reads this static field as the file name.
        DBAdapter.databaseName = databaseName;
        DBAdapter.tableName = tableName;
        DBHelper = new DatabaseHelper(context);
    }
            
    //---opens the database---
    public DBAdapter open() throws SQLException 
    {
        // Creates the database file on first use and runs onCreate, or runs onUpgrade if the
        // stored version differs; this can throw SQLException.
        db = DBHelper.getWritableDatabase();
        return this;
    }

    //---closes the database---    
    public void close() 
    {
        // Closes the handle that open() obtained; open() must be called again before any further
        // data access.
        DBHelper.close();
    }
    
    public void insertSchedule(String matchId, String date, String time, String team, String venue, String result)
    {
    	// Runs on every call because onCreate never builds this table; once the table exists the
    	// statement has no effect.
    	db.execSQL("create table if not exists schedule(_id integer primary key, matchid text, date text, time text, teams text, venue text, result text);");
    	
    	ContentValues dbContent = new ContentValues();
    	dbContent.put("matchid", matchId);
    	dbContent.put("date", date);
    	dbContent.put("time", time);
    	dbContent.put("teams", team);
    	dbContent.put("venue", venue);
    	dbContent.put("result", result);
    	
    	// _id is left out, so SQLite assigns the next row id. Passing null as the null-column hack
    	// is fine here because the content is never empty.
    	db.insert("schedule", null, dbContent);
    }
    
    public Cursor getSchedule()
    {
    	db.execSQL("create table if not exists schedule(_id integer primary key, matchid text, date text, time text, teams text, venue text, result text);");
    	
    	// _id is not selected, so the cursor's columns are exactly these six, in this order.
    	String[] column = {"matchid", "date", "time", "teams", "venue", "result"};
    	
    	// The null selection and null ordering return every row, with no guaranteed order.
    	return db.query("schedule", column, null, null, null, null, null);
    }
    
    public void clearSchedule()
    {
    	db.execSQL("create table if not exists schedule(_id integer primary key, matchid text, date text, time text, teams text, venue text, result text);");
    	// Removes the rows but keeps the table, so a clear followed by inserts replaces the whole
    	// cached list.
    	db.execSQL("delete from schedule;");
    }

    public void insertNews(String newstitle, String newsdes, String newslink)
    {
    	// Same layout as the livescore table, but kept apart so the news and live score lists can
    	// be cleared independently.
    	db.execSQL("create table if not exists news(_id integer primary key, title text, description text, link text);");
    	
    	ContentValues dbContent = new ContentValues();
    	dbContent.put("title", newstitle);
    	dbContent.put("description", newsdes);
    	dbContent.put("link", newslink);
    	
    	db.insert("news", null, dbContent);
    }
    
    public Cursor getNews()
    {
    	db.execSQL("create table if not exists news(_id integer primary key, title text, description text, link text);");
    	
    	String[] column = {"title", "description", "link"};
    	
    	return db.query("news", column, null, null, null, null, null);
    }  
    
    public void clearNews()
    {
    	db.execSQL("create table if not exists news(_id integer primary key, title text, description text, link text);");
    	db.execSQL("delete from news;");
    }
 
    public void insertLiveScore(String livetitle, String livedes, String livelink)
    {
    	db.execSQL("create table if not exists livescore(_id integer primary key, title text, description text, link text);");
    	
    	ContentValues dbContent = new ContentValues();
    	dbContent.put("title", livetitle);
    	dbContent.put("description", livedes);
    	dbContent.put("link", livelink);
    	
    	db.insert("livescore", null, dbContent);
    }
    
    public Cursor getLiveScore()
    {
    	db.execSQL("create table if not exists livescore(_id integer primary key, title text, description text, link text);");
    	
    	String[] column = {"title", "description", "link"};
    	
    	return db.query("livescore", column, null, null, null, null, null);
    }    
    
    public void clearLiveScore()
    {
    	db.execSQL("create table if not exists livescore(_id integer primary key, title text, description text, link text);");
    	db.execSQL("delete from livescore;");
    }
    
    public void insertPointsTableEntry(String team, String matchpoint, String win, String loss, String nrr, String runrate, String points)
    {
    	// Every statistic is stored as text, so any sort done in SQL would compare characters; for
    	// example "10" sorts before "9".
    	db.execSQL("create table if not exists pointstable(_id integer primary key, team text, matchpoint text, win text, loss text, nrr text, runrate text, points text);");
    	
    	ContentValues dbContent = new ContentValues();
    	dbContent.put("team", team);
    	dbContent.put("matchpoint", matchpoint);
    	dbContent.put("win", win);
    	dbContent.put("loss", loss);
    	dbContent.put("nrr", nrr);
    	dbContent.put("runrate", runrate);
    	dbContent.put("points", points);
    	
    	db.insert("pointstable", null, dbContent);
    }
    
    public Cursor getPointsTable()
    {
    	db.execSQL("create table if not exists pointstable(_id integer primary key, team text, matchpoint text, win text, loss text, nrr text, runrate text, points text);");
    	
    	String[] column = {"team", "matchpoint", "win", "loss", "nrr", "runrate", "points"};
    	
    	return db.query("pointstable", column, null, null, null, null, null);
    }

    public void clearPointsTable()
    {
    	db.execSQL("create table if not exists pointstable(_id integer primary key, team text, matchpoint text, win text, loss text, nrr text, runrate text, points text);");
    	db.execSQL("delete from pointstable;");
    }
    
    
    public void insertMatchUpdates(String matchtype, String team, String date, String time, String venue, String result)
    {
    	db.execSQL("create table if not exists matchupdates(_id integer primary key, matchtype text, teams text, date text, time text, venue text, result text);");
    	
    	ContentValues dbContent = new ContentValues();
    	dbContent.put("matchtype", matchtype);
    	dbContent.put("teams", team);
    	dbContent.put("date", date);
    	dbContent.put("time", time);
    	dbContent.put("venue", venue);
    	dbContent.put("result", result);
    	
    	db.insert("matchupdates", null, dbContent);
    }
    
    public Cursor getMatchUpdates(String matchtype)
    {
    	db.execSQL("create table if not exists matchupdates(_id integer primary key, matchtype text, teams text, date text, time text, venue text, result text);");
    	
    	// The matchtype column is left out of the result, since the caller already supplied it as
    	// the filter.
    	String[] column = {"teams", "date", "time", "venue", "result"};
    	
    	// The ? placeholder is bound to the matchType argument as a literal value; for example,
    	// passing "Final" returns only the rows inserted with matchtype "Final".
    	String where = "matchtype = ?";
    	String[] matchType = {matchtype};
    	
    	return db.query("matchupdates", column, where, matchType, null, null, null);
    }
    
    public void clearMatchUpdates()
    {
    	db.execSQL("create table if not exists matchupdates(_id integer primary key, matchtype text, teams text, date text, time text, venue text, result text);");
    	db.execSQL("delete from matchupdates;");
    }
    
    public void insertUser(String userName, String userID)
    {
    	// No uniqueness rule on username or userid, so calling insertUser twice stores two rows
    	// and getUserDetails returns both.
    	db.execSQL("create table if not exists user(_id integer primary key, username text, userid text);");
		
    	ContentValues dbContent = new ContentValues();
    	dbContent.put("username", userName);
    	dbContent.put("userid", userID);
    	
    	db.insert("user", null, dbContent);
    }
    
    public Cursor getUserDetails()
    {
    	db.execSQL("create table if not exists user(_id integer primary key, username text, userid text);");
    	
    	String[] column = {"username", "userid"};
    	
    	return db.query("user", column, null, null, null, null, null);
    }
    
    public void clearUser()
    {
    	db.execSQL("create table if not exists user(_id integer primary key, username text, userid text);");
		db.execSQL("delete from user;");
    }
    
    /**
     * Static nested class, so it has no outer instance; it reaches the name and version only
     * through the static fields.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper  
    {
    	DatabaseHelper(Context context) 
        {
            // A null factory makes the database use the default Cursor implementation.
            super(context, databaseName, null, DATABASE_VERSION);
        }

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is first created; all the real data tables are made
			// later by the adapter's methods.
			String DATABASE_CREATE = "create table test(_id integer primary key, test_col text);";
            db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion 
                    + " to "
                    + newVersion + ", which will destroy all old data");
            // Only the test table is dropped and rebuilt here, so the lazily created data tables
            // keep their rows through an upgrade.
            db.execSQL("DROP TABLE IF EXISTS test");
            onCreate(db);
		}
    }    
}
