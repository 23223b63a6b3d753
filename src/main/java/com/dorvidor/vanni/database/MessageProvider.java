/*
 * Maps each content uri to one of three tables and forwards query, insert, update and delete to
 * the database that DatabaseHelper opens. The helper is created in onCreate, and each call asks it
 * for the database when needed. A uri that matches nothing fails in getTable before any database
 * work is done.
 */
package com.dorvidor.vanni.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.dorvidor.vanni.common.Constants;

/**
 * Serves the tables of DatabaseHelper under Constants.AUTHORITY. Selections are handed to SQLite
 * as the callers give them, and rows come back in stored order, so the last row is the newest.
 */
public class MessageProvider extends ContentProvider {

    /**
     * Match codes returned by uriMatcher; a NO_MATCH result falls through to getTable's default
     * branch.
     */
    private static final int USER = 1;
    private static final int FAV = 2;
    private static final int SETTING = 3;
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        uriMatcher.addURI(Constants.AUTHORITY, Constants.PATH_USER, USER);
        uriMatcher.addURI(Constants.AUTHORITY, Constants.PATH_FAV, FAV);
        uriMatcher.addURI(Constants.AUTHORITY, Constants.PATH_SETTING, SETTING);
    }

    private DatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    /**
     * Resolves the uri to a table name; for example, a uri built from PATH_FAV gives TABLE_FAV,
     * and any other uri throws IllegalArgumentException.
     */
    private String getTable(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case USER:
                return Constants.TABLE_USER;
            case FAV:
                return Constants.TABLE_FAV;
            case SETTING:
                return Constants.TABLE_SETTING;
            default:
                throw new IllegalArgumentException("Unknown uri " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No grouping or having clause is applied, and a null sortOrder leaves the row order to
        // SQLite.
        return dbHelper.getReadableDatabase().query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that number becomes
        // the last path segment of the returned uri.
        long id = dbHelper.getWritableDatabase().insert(getTable(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns how many rows matched the selection and were removed.
        return dbHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
    }
}
