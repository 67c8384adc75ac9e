package com.dravitix.crazybrain.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    private Context mContext;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("创建表");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 老的数据库版本小于新的数据库版本，升级数据库
        if (newVersion > oldVersion) {
            // Stores the version the upgrade started from in the shared Configuration field, so
            // other code can tell which version was upgraded.
            Configuration.oldVersion = oldVersion;
            final int changeCnt = newVersion - oldVersion;
            for (int i = 0; i < changeCnt; i++) {
                // For example, oldVersion 1 and newVersion 3 give changeCnt 2 and run
                // update1_2.sql and then update2_3.sql, in that order.
                String schemaName = "update" + (oldVersion + i) + "_" + (oldVersion + i + 1) + ".sql";
                executeAssetsSQL(db, schemaName);
            }
        }

    }

    /**
     * 版本更新的时候，执行此数据库文件
     *
     * @param db         数据库对象
     * @param schemaName 数据库文件名
     */
    public void executeAssetsSQL(SQLiteDatabase db, String schemaName) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(mContext.getAssets().open(Configuration.DB_PATH + "/" + schemaName)));
            String line;
            String buffer = "";
            System.out.println("路径:" + Configuration.DB_PATH + "/" + schemaName);

            // Lines are joined with no separator until a line whose trimmed text ends in ';'. The
            // collected text then runs as one statement with every ';' in it removed, and any text
            // after the last ';' in the file is not executed.
            while ((line = in.readLine()) != null) {
                buffer += line;
                if (line.trim().endsWith(";")) {
                    db.execSQL(buffer.replace(";", ""));
                    buffer = "";
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, so onUpgrade goes on with the next
            // script.
            Log.e("db-error", e.toString());
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                Log.e("db-error", e.toString());
            }
        }
    }

    public String queryDataString(String sql) {
        String words = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        int nameIndex = cursor.getColumnIndex("name");
        // Each name is followed by two tabs, so a result with rows ends in "\t\t", and an empty
        // result gives an empty string.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            words += cursor.getString(nameIndex) + "\t\t";

        }
        cursor.close();
        // The database is closed after every query, so the next call reopens it through
        // getReadableDatabase.
        db.close();
        return words;
    }

    public List<String> queryData(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Same query flow as queryDataString, but each row's name becomes its own list entry in
        // cursor order.
        Cursor cursor = db.rawQuery(sql, null);
        int nameIndex = cursor.getColumnIndex("name");
        List<String> wordsList = new ArrayList<String>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            wordsList.add(cursor.getString(nameIndex));

        }
        cursor.close();
        db.close();
        return wordsList;
    }
}
