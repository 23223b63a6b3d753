/*
 * Holds the names the controllers share: the provider authority, path segments, table and column
 * names, and the content URIs built from them. The column strings serve both as ContentValues keys
 * and inside selection text built by hand.
 */
package com.dorvidor.vanni.common;

import android.net.Uri;

public class Constants {

    public static final String AUTHORITY = "com.dorvidor.vanni";
    public static final String PATH_USER = "PATH_USER";
    public static final String PATH_HOME = "PATH_HOME";
    public static final String PATH_SETTING = "PATH_SETTING";
    public static final String PATH_FAV = "PATH_FAV";
    public static final String CONTENT_PROTOCOL = "content://";

    public static String TABLE_USER = "TABLE_USER";
    public static String TABLE_FAV = "TABLE_FAV";
    public static String TABLE_HOME = "TABLE_HOME";
    public static String TABLE_SETTING = "TABLE_SETTING";

    public static String COLUMN_USER_FIRST_NAME = "COLUMN_USER_FIRST_NAME";
    public static String COLUMN_USER_MESSAGE = "COLUMN_USER_MESSAGE";
    public static String COLUMN_USER_MESSAGE_FAV = "COLUMN_USER_MESSAGE_FAV";
    public static String COLUMN_ID = "COLUMN_ID";

    public static String COLUMN_LANGUAGE = "COLUMN_LANGUAGE";
    public static String COLUMN_VOLUME = "COLUMN_VOLUME";
    public static String COLUMN_SPEECH_RATE = "COLUMN_SPEECH_RATE";
    public static String COLUMN_PITCH = "COLUMN_PITCH";

    /**
     * Its default is one of the two language names speakOut checks for after trimming and
     * lowercasing.
     */
    public static String selected_Lang = "english";

    /**
     * Each URI joins protocol, authority and a path with a slash, so the last segment is the path
     * constant itself.
     */
    public static final Uri CONTENT_USER = Uri.parse(CONTENT_PROTOCOL + AUTHORITY + "/" + PATH_USER);
    public static final Uri CONTENT_SETTING = Uri.parse(CONTENT_PROTOCOL + AUTHORITY + "/" + PATH_SETTING);
    public static final Uri CONTENT_FAV = Uri.parse(CONTENT_PROTOCOL + AUTHORITY + "/" + PATH_FAV);

}
