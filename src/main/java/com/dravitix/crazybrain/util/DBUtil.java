/*
 * Provides the bundled word database. On first use openDatabase copies the raw words resource into
 * the app's data directory as words.db, then opens that file with SQLite. queryData opens it
 * through openDatabase, runs the given SQL and collects the "name" column. It closes the database
 * before returning, so each query reopens the file.
 */
package com.dravitix.crazybrain.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dravitix.crazybrain.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBUtil {
	public static final String PACKAGE_NAME = "com.dravitix.crazybrain";
	/**
	 * Environment.getDataDirectory() is normally "/data", which gives
	 * "/data/data/com.dravitix.crazybrain".
	 */
	public static final String DATABASE_PATH = ("/data" + Environment
			.getDataDirectory().getAbsolutePath()) + "/" + PACKAGE_NAME;
	public static final String DATABASE_FILENAME = "words.db";
	/**
	 * Last handle opened by openDatabase; every successful call overwrites it.
	 */
	private static SQLiteDatabase database;

	public static SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase dataBase = null;
		try {
			// 应用的数据目录：手机上即 DATABASE_PATH 所指的 /data/data/<包名>
			String databasePath = context.getApplicationInfo().dataDir;
			String databaseFilename = databasePath + "/" + DATABASE_FILENAME;
			File dir = new File(databasePath);
			// mkdir creates only the last directory level, not missing parents.
			if (!dir.exists()) {
				dir.mkdir(); // make directory
			}
			// The copy runs only while words.db is absent, so an existing file is reused as it is.
			if (!(new File(databaseFilename)).exists()) {
				// Open raw file
				InputStream is = context.getResources().openRawResource(
						R.raw.words);
				FileOutputStream fos = new FileOutputStream(databaseFilename);
				byte[] buffer = new byte[8192];
				int count = 0;
				// Copies in 8 KB chunks until read signals the end of the stream.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}

			database = SQLiteDatabase.openOrCreateDatabase(databaseFilename,
					null);
			dataBase = database;
		} catch (Exception e) {
			e.printStackTrace();
			// 复制到一半（如存储已满）的文件不留下，下次重新复制
			new File(context.getApplicationInfo().dataDir, DATABASE_FILENAME).delete();
		}
		// Stays null whenever any step above threw.
		return dataBase;
	}

	public static List<String> queryData(Context context, String sql) {
		SQLiteDatabase db = openDatabase(context);
		// 词库打不开时没有词语
		if (db == null) {
			return new ArrayList<String>();
		}
		// The SQL must select a column named "name"; any other columns are ignored.
		Cursor cursor = db.rawQuery(sql, null);
		int index = cursor.getColumnIndex("name");
		List<String> wordsList = new ArrayList<String>();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			wordsList.add(cursor.getString(index));
		}
		cursor.close();
		db.close();
		return wordsList;
	}
}
