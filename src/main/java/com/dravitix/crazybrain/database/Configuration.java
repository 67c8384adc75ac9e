/*
 * Holds shared names for the SQLite databases, tables and the assets folder of upgrade scripts,
 * plus a mutable oldVersion that DBHelper.onUpgrade overwrites.
 */
package com.dravitix.crazybrain.database;

public class Configuration {

    public static final String DB_ChouXiang_NAME = "cb_chouxiang.db";
    public static final String DB_Juti_NAME = "cb_juti.db";

    public static final String DB_PATH = "schema";
    public static final String Table_ChouXiang = "cb_chouxiang";
    public static final String Table_Juti = "cb_juti";
    public static final int DB_VERSION = 1;

    public static int oldVersion = -1;
}
