/*
 * Keeps UTLog rows in one SQLite table and holds it near 10000 rows by trimming the oldest before
 * each insert batch. Every public operation is synchronized on the store. Each brackets its work
 * between DbHelper.getWritableDatabase and releaseDatabase, which share one open connection
 * counted by references. Reads order by the time text, then _id: newest first for get and oldest
 * first for trimming. Rows are rebuilt into UTLog objects with content left encoded.
 */
package com.ut.store;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.ut.mini.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class UTSqliteLogStore implements IUTLogStore {
	String selectLogsSql;
	String countSql;
	DbHelper dbHelper;
	/**
	 * The trim threshold and the extra rows removed beyond it, so after a trim there is room for
	 * about 1000 more rows before the next one.
	 */
	private int maxLogCount = 10000;
	private int trimCount = 1000;

	protected UTSqliteLogStore(Context context) {
		// Placeholders are table, sort column, tiebreak column and limit, filled in by
		// queryLatestLogs.
		this.selectLogsSql = "SELECT * FROM %s ORDER BY %s DESC, %s DESC LIMIT %d";
		this.countSql = "SELECT count(*) FROM %s";
		this.dbHelper = new DbHelper(context);
	}

	public synchronized boolean insert(List<UTLog> logs) {

		if (logs != null && logs.size() != 0) {
			// Example: with 10050 rows, 10050 - 10000 + 1000 = 1050 oldest rows are removed,
			// leaving 9000 before this batch is added.
			int count = count();
			// Store is full: drop the oldest logs to make room
			if (count >= maxLogCount) {
				deleteOldestLogs((count - maxLogCount + trimCount));
			}
			SQLiteDatabase db = null;
			boolean success = true;
			try {
				db = dbHelper.getWritableDatabase();
				if (db != null) {
					// If beginTransaction throws, success stays false and the catch below logs the
					// error.
					success = false;
					db.beginTransaction();
					success = true;

					for (int i = 0; i < logs.size(); ++i) {
						UTLog log = logs.get(i);
						if (log != null) {
							ContentValues contentValues = new ContentValues();
							contentValues.put("eventId", log.eventId);
							contentValues.put("priority", log.priority);
							contentValues.put("content", log.getEncodedContent());
							contentValues.put("time", log.timestamp);
							contentValues.put("_index", log.index);

							// Null entries are skipped, and _id is left to AUTOINCREMENT.
							db.insert("log", "", contentValues);
						}

						if (Logger.isDebug()) {
							Logger.d(1, "UTSqliteLogStore", "insert log :"
									+ log + " isSuccess:true");
						}
					}

					db.setTransactionSuccessful();
					db.endTransaction();
				} else {
					Logger.d(1, "UTSqliteLogStore", "db is null");
					success = false;
				}
			} catch (Throwable e) {
				Logger.w(1, "UTSqliteLogStore", "[insert] " + e);
			} finally {
				// Runs after a failure too, so the reference taken by getWritableDatabase is given
				// back.
				dbHelper.releaseDatabase(db);
			}

			if (Logger.isDebug()) {
				Logger.d(1, "UTSqliteLogStore", "[insert] " + logs.size()
						+ " logsize:" + count());
			}

			return success;
		} else {
			return true;
		}
	}

	/**
	 * Matches rows by logId, so only logs read back from the table can match. A row that is
	 * already gone makes the result false, but the rest of the batch is still committed.
	 */
	public synchronized boolean delete(List<UTLog> logs) {

		if (logs == null || logs.size() == 0) {
			return true;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		boolean success = true;
		if (db != null) {
			try {
				success = false;
				db.beginTransaction();
				success = true;

				for (int i = 0; i < logs.size(); ++i) {
					long result = db.delete("log", "_id=?", new String[] { ""
							+ logs.get(i).logId });

					if (result <= 0L) {
						success = false;

						if (Logger.isDebug()) {
							Logger.d(1, "UTSqliteLogStore", "delete  "
									+ logs.get(i) + " ret:" + result);
						}
					}
				}

				db.setTransactionSuccessful();
			} catch (Throwable e) {
				Logger.w(1, "UTSqliteLogStore", "[delete] " + e);
				success = false;
			} finally {
				// Ends the transaction only if one was opened, so a failed beginTransaction is not
				// followed by endTransaction.
				if (db.inTransaction()) {
					db.endTransaction();
				}
				dbHelper.releaseDatabase(db);
			}
		} else {
			Logger.d(1, "UTSqliteLogStore", "db is null");
			success = false;
		}

		if (Logger.isDebug()) {
			Logger.d(1, "UTSqliteLogStore", "delete " + logs.size() + " isSuccess:"
					+ success);
		}

		return success;
	}

	/**
	 * Reuses the query path with ascending order to pick the oldest count rows. A count at or
	 * below zero gives null, which delete treats as nothing to do.
	 */
	public synchronized void deleteOldestLogs(int count) {
		this.delete(this
				.queryLogsWithSql(
						count,
						"SELECT * FROM %s ORDER BY %s ASC, %s ASC LIMIT %d"));
	}

	/**
	 * sql must take four placeholders: table, sort column, tiebreak column and limit. Returns null
	 * when count is not positive, an empty list when the database is null, and otherwise the rows
	 * read before any error.
	 */
	public synchronized ArrayList<UTLog> queryLogsWithSql(int count, String sql) {
		ArrayList<UTLog> logs = null;
		if (count > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			logs = new ArrayList<>();
			if (db != null) {
				Cursor c = db.rawQuery(String.format(sql, new Object[] { "log",
						"time", "_id", Integer.valueOf(count) }), (String[]) null);
				try {
					while (c.moveToNext()) {
						UTLog log = new UTLog();
						log.logId = c.getInt(c.getColumnIndex("_id"));
						log.eventId = c.getString(c.getColumnIndex("eventId"));
						log.priority = c.getString(c.getColumnIndex("priority"));
						log.setEncodedContent(c.getString(c.getColumnIndex("content")));
						log.timestamp = c.getString(c.getColumnIndex("time"));
						log.index = c.getString(c.getColumnIndex("_index"));
						logs.add(log);

						if (Logger.isDebug()) {
							// Debug logging decrypts each row's content.
							Logger.d(1, "UTSqliteLogStore",
									"[get]" + log.decodeContent());
						}
					}
				} catch (Exception e) {
					Logger.e(1, "UTSqliteLogStore", "[get] " + e);
				} finally {
					if (c != null) {
						c.close();
					}

					dbHelper.releaseDatabase(db);
				}
			} else {
				Logger.e(1, "UTSqliteLogStore", "db is null");
			}
		}

		return logs;
	}

	/**
	 * Same row mapping as queryLogsWithSql, but with the descending selectLogsSql, so the newest
	 * logs by time come first.
	 */
	public synchronized ArrayList<UTLog> queryLatestLogs(int count) {
		ArrayList<UTLog> logs = null;
		if (count > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			logs = new ArrayList<>();
			if (db != null) {
				Cursor c = db.rawQuery(String.format(selectLogsSql, new Object[] {
						"log", "time", "_id", Integer.valueOf(count) }),
						(String[]) null);
				try {
					while (c.moveToNext()) {
						UTLog log = new UTLog();
						log.logId = c.getInt(c.getColumnIndex("_id"));
						log.eventId = c.getString(c.getColumnIndex("eventId"));
						log.priority = c.getString(c.getColumnIndex("priority"));
						log.setEncodedContent(c.getString(c.getColumnIndex("content")));
						log.timestamp = c.getString(c.getColumnIndex("time"));
						log.index = c.getString(c.getColumnIndex("_index"));
						logs.add(log);
					}
				} catch (Exception e) {
					Logger.w(1, "UTSqliteLogStore", "[get] " + e);
				} finally {
					if (c != null) {
						c.close();
					}

					dbHelper.releaseDatabase(db);
				}
			} else {
				Logger.e(1, "UTSqliteLogStore", "db is null");
			}
		}

		return logs;
	}

	/**
	 * Returns 0 when the database is null or the query fails.
	 */
	public synchronized int count() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int size = 0;
		if (db != null) {
			Cursor c = null;
			try {
				c = db.rawQuery(
						String.format(this.countSql, new Object[] { "log" }),
						(String[]) null);
				if (c != null) {
					// count(*) yields exactly one row, so column 0 of the first row is the total.
					c.moveToFirst();
					size = c.getInt(0);
				}
			} catch (Throwable e) {
				;
			} finally {
				if (c != null) {
					c.close();
				}

				dbHelper.releaseDatabase(db);
			}
		} else {
			Logger.d(1, "UTSqliteLogStore", "db is null");
		}

		return size;
	}

	public synchronized void clear() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db != null) {
			// A null where clause deletes every row; the table itself is kept.
			db.delete("log", (String) null, (String[]) null);
			dbHelper.releaseDatabase(db);
		}
	}

	/**
	 * Owns usertrack.db at schema version 1 and a single cached SQLiteDatabase handed to every
	 * caller.
	 */
	class DbHelper extends SQLiteOpenHelper {
		// Shared connection, reference-counted by getWritableDatabase/releaseDatabase
		private SQLiteDatabase database = null;

		DbHelper(Context context) {
			super(context, "usertrack.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT keeps _id increasing, which serves as the tiebreak when time values
			// are equal.
			db.execSQL("CREATE TABLE IF NOT EXISTS log (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId TEXT,priority TEXT, streamId TEXT, time TEXT, _index TEXT, content TEXT )");
		}

		/**
		 * Nothing to migrate: the helper is constructed with version 1.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		@Override
		@SuppressLint("NewApi")
		public synchronized SQLiteDatabase getWritableDatabase() {
			try {
				// The connection is opened once and reused; each call then takes one reference
				// that the caller must return through releaseDatabase.
				if (database == null) {
					database = super.getWritableDatabase();
				}
				if (database != null) {
					database.acquireReference();
					// Write-ahead logging, on API 11 and later, lets reads run alongside writes;
					// it is enabled again on each call.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						database.enableWriteAheadLogging();
					}
				}

				return database;
			} catch (Throwable e) {
				Logger.w(1, "UTSqliteLogStore", "[get db] " + e);
				return database;
			}
		}

		public synchronized void releaseDatabase(SQLiteDatabase db) {
			// Releases a reference on the cached connection, whichever database object is passed
			// in.
			if (db != null && this.database != null) {
				this.database.releaseReference();
			}

		}
	}

	/**
	 * Returns up to count logs, newest first, or null when count is not positive.
	 */
	public List get(int count) {
		return this.queryLatestLogs(count);
	}
}
