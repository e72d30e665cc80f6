/*
 * Manages db_videos.db mostly outside the SQLiteOpenHelper callbacks: it keeps its own
 * SQLiteDatabase in myDataBase and builds the schema and data by running SQL scripts that hold one
 * statement per line. The constructor drops and recreates the tables from the drop.sql and
 * create.sql assets on every construction. insertData loads rows from a script under the app's
 * files dir, createTable runs any named asset script, and close releases both myDataBase and the
 * helper's own database. onCreate and onUpgrade are empty, so no schema comes from them.
 */
package br.com.ixdevel.simpleapp.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;

@SuppressLint("SdCardPath")
public class DataHelper extends SQLiteOpenHelper {

	private SQLiteDatabase myDataBase;

	// The Android's default system path of your application database.
	private String DATABASE_PATH = "/data/data/com.petresueguide.petresueguide/databases/";
	private static String DATABASE_NAME = "db_videos.db";
	private static final int DATABASE_VERSION = 1;

	private Context myContext;
	private final String CREATEDB_SQL = "create";
	private final String DROPDB_SQL = "drop";

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public DataHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.myContext = context;
		DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
		String myPath = DATABASE_PATH + DATABASE_NAME;
		Log.e("", "checkDataBase " + myPath);
		File databaseFile = new File(myPath);

		// Both branches end by running drop.sql then create.sql, so the tables are rebuilt, and
		// their rows lost, each time a DataHelper is constructed.
		if (!databaseFile.exists()) {
			this.createDataBase();
		} else {
			// The database already exists
			myDataBase = SQLiteDatabase.openOrCreateDatabase(myPath, null);
			dropTable(DROPDB_SQL);
			createTable(CREATEDB_SQL);
		}
	}

	/**
	 * Creates an empty database on the system and builds its tables from the
	 * asset scripts.
	 * */
	public void createDataBase() {
		String myPath = DATABASE_PATH + DATABASE_NAME;
		Log.e("", "checkDataBase " + myPath);
		File databaseFile = new File(myPath);

		// mkdirs on the file path also makes a directory named after the database file; delete
		// then removes that empty leaf, leaving only the parent directories to hold the new file.
		databaseFile.mkdirs();
		databaseFile.delete();

		myDataBase = SQLiteDatabase.openOrCreateDatabase(myPath, null);
		dropTable(DROPDB_SQL);
		createTable(CREATEDB_SQL);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// If you add new tables or columns you need to:
		// 1. Update the database version.
		// 2. Handle the old database versions in here.
	}

	/**
	 * Open the database
	 * 
	 * @throws SQLException
	 */
	public void openDataBase() throws SQLException {
		// Open the database
		String myPath = DATABASE_PATH + DATABASE_NAME;
		// openDatabase does not create the file, so the database must already exist at this path.
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);
		myDataBase.setLockingEnabled(false);
	}

	@Override
	public synchronized void close() {

		// Closes the separately opened myDataBase as well as the helper-managed one.
		if (myDataBase != null)
			myDataBase.close();

		super.close();

	}

	/**
	 * Execute SQL file to insert data into the database
	 * 
	 * @param sqlFileName
	 *            file with the data
	 * @return number of statements executed
	 */
	public int insertData(String sqlFileName) {
		int result = 0;
		BufferedReader insertReader = null;

		try {
			String insertStmt;
			InputStream is;
			Log.e("", "path : "+new File(myContext.getFilesDir(), "AmazonS3")+ "/"
					+ sqlFileName + ".sql");
				is = new FileInputStream(new File(myContext.getFilesDir(), "AmazonS3")
						+ "/" + sqlFileName + ".sql");

			insertReader = new BufferedReader(
					new InputStreamReader(is));

			// The loop stops when ready() reports no more input; each line read must be one
			// complete statement.
			while (insertReader.ready()) {
				insertStmt = insertReader.readLine();
				myDataBase.execSQL(insertStmt);
				result++;
			}
			// The finally block still runs before this return, releasing memory and closing the
			// reader.
			return result;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			myDataBase.releaseMemory();
			try {
				if (insertReader != null)
					insertReader.close();
			} catch (IOException e) {
			}
		}

		return result;
	}

	/**
	 * Execute SQL file to drop tables into the database
	 * 
	 * @param sqlFileName
	 *            file with the data
	 */
	public void dropTable(String sqlFileName) {

		try {
			String insertStmt;
			int result = 0;

			AssetManager am = myContext.getAssets();
			try {
				Log.e("", "Table droped");
				InputStream is = am.open(sqlFileName + ".sql");
				BufferedReader insertReader = new BufferedReader(
						new InputStreamReader(is));
				while (insertReader.ready()) {
					insertStmt = insertReader.readLine();
					myDataBase.execSQL(insertStmt);
					result++;
				}
				insertReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDataBase.releaseMemory();
		}

	}

	/**
	 * Execute SQL file to create tables into the database
	 * 
	 * @param sqlFileName
	 *            file with the data
	 */
	public void createTable(String sqlFileName) {

		try {
			String insertStmt;
			int result = 0;

			AssetManager am = myContext.getAssets();
			try {
				Log.e("", "Table created");
				InputStream is = am.open(sqlFileName + ".sql");
				BufferedReader insertReader = new BufferedReader(
						new InputStreamReader(is));
				while (insertReader.ready()) {
					insertStmt = insertReader.readLine();
					myDataBase.execSQL(insertStmt);
					result++;
				}
				insertReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDataBase.releaseMemory();
		}

	}

	/**
	 * Names for the database version information.
	 */

	public static class DB_VERSION {

		public static final String TABLE_NAME = "DBVersion";
		public static final String CURRENTVERSION = "CurrentVersion";
		public static final String UPDATE = "UpdateDatabase";
	}
}
