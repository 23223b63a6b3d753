/*
 * Stores speech settings (pitch, volume, speech rate, or all three defaults) under the settings
 * URI. Each method follows the same order: query for any settings row, update every row or insert
 * one when none exist, then close the cursor. MessageController reads these columns back from the
 * last row, parsing each one as text.
 */
package com.dorvidor.vanni.controllers;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.dorvidor.vanni.common.Constants;

public class SetController {

    /**
     * update with a null selection rewrites the column in every settings row. Insert happens only
     * on an empty table and creates a row whose other columns take the table's defaults.
     */
    public static void addPitchValueToDB(Activity context,int progress) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(Constants.CONTENT_SETTING, null, null, null, null);
        ContentValues values = new ContentValues();
        // Stored as the raw progress value, which speakOut divides by 10 before handing to the
        // engine.
        values.put(Constants.COLUMN_PITCH, progress);
        Log.e("SetController", "values==" + values);


        if (cursor.getCount() > 0) {
            cursor.moveToLast();
            // Whether to update or insert depends only on the row count. The cursor move has no
            // effect on it.
            context.getContentResolver().update(Constants.CONTENT_SETTING, values, null, null);
        } else {
            context.getContentResolver().insert(Constants.CONTENT_SETTING, values);
        }
        cursor.close();
    }

    public static void addVolumeValueToDB(Activity context,int progress) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(Constants.CONTENT_SETTING, null, null, null, null);
        ContentValues values = new ContentValues();
        // Stored raw. speakOut divides it by 4, so a progress of 100 sets the music stream to 25.
        values.put(Constants.COLUMN_VOLUME, progress);
        Log.e("SetController", "values==" + values);

        if (cursor.getCount() > 0) {
            cursor.moveToLast();
            context.getContentResolver().update(Constants.CONTENT_SETTING, values, null, null);
        } else {
            context.getContentResolver().insert(Constants.CONTENT_SETTING, values);
        }
        cursor.close();
    }

    public static void addSpeechRateToDB(Activity context,float progress) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(Constants.CONTENT_SETTING, null, null, null, null);
        ContentValues values = new ContentValues();
        // Passed to the engine unscaled, and the engine treats 1.0 as its normal rate.
        values.put(Constants.COLUMN_SPEECH_RATE, progress);
        Log.e("SetController", "values==" + values);

        if (cursor.getCount() > 0) {
            cursor.moveToLast();
            context.getContentResolver().update(Constants.CONTENT_SETTING, values, null, null);
        } else {
            context.getContentResolver().insert(Constants.CONTENT_SETTING, values);
        }
        cursor.close();
    }

    public static void setDefaultSettings(Activity context) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(Constants.CONTENT_SETTING, null, null, null, null);
        ContentValues values = new ContentValues();
        // Written as text with an f suffix, unlike the numbers the other setters store. Both forms
        // read back through getString and parse correctly.
        values.put(Constants.COLUMN_PITCH, "9.0f");
        values.put(Constants.COLUMN_SPEECH_RATE, "0.9f");
        values.put(Constants.COLUMN_VOLUME, "100");
        Log.e("SetController", "values==" + values);
        // Updating every row means a reset also overwrites any extra rows, so the last row
        // speakOut reads carries the defaults.
        if (cursor.getCount() > 0) {
            cursor.moveToLast();
            context.getContentResolver().update(Constants.CONTENT_SETTING, values, null, null);
        } else {
            context.getContentResolver().insert(Constants.CONTENT_SETTING, values);
        }
        cursor.close();
    }


}
