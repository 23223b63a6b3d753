/*
 * Defines the SQLite schema behind the content provider: a message table, a favourites table that
 * uses the same id column so a favourite can carry its message's id, and a settings table whose
 * speech columns have text defaults.
 */
package com.dorvidor.vanni.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorvidor.vanni.common.Constants;

/**
 * Creates the message, favourites and settings tables named in Constants. Values are kept as
 * text, the way the controllers write and read them. A settings row that one bar starts takes
 * the values setDefaultSettings writes for the other columns.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The file name and version handed to SQLiteOpenHelper; onCreate runs only when no database
     * with this name exists yet.
     */
    private static final String DATABASE_NAME = "messages.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Constants.TABLE_USER + " (" + Constants.COLUMN_ID + " INTEGER PRIMARY KEY, "
                + Constants.COLUMN_USER_FIRST_NAME + " TEXT, " + Constants.COLUMN_USER_MESSAGE + " TEXT, "
                + Constants.COLUMN_USER_MESSAGE_FAV + " TEXT)");
        db.execSQL("CREATE TABLE " + Constants.TABLE_FAV + " (" + Constants.COLUMN_ID + " INTEGER PRIMARY KEY, "
                + Constants.COLUMN_USER_MESSAGE + " TEXT, " + Constants.COLUMN_USER_MESSAGE_FAV + " TEXT)");
        // Volume, speech rate and pitch default to the strings '100', '0.9f' and '9.0f', so a row
        // inserted without them reads those exact texts back.
        db.execSQL("CREATE TABLE " + Constants.TABLE_SETTING + " (" + Constants.COLUMN_ID + " INTEGER PRIMARY KEY, "
                + Constants.COLUMN_LANGUAGE + " TEXT, " + Constants.COLUMN_VOLUME + " TEXT DEFAULT '100', "
                + Constants.COLUMN_SPEECH_RATE + " TEXT DEFAULT '0.9f', " + Constants.COLUMN_PITCH + " TEXT DEFAULT '9.0f')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
