/*
 * Reads and writes messages, favorites and speech settings through the content resolver, and
 * speaks text with a TextToSpeech the caller supplies. Messages live under the user URI with a
 * "0"/"1" fav flag, and favorites also have rows under the fav URI. addFavInTable keeps the two in
 * step by flipping the user row first, then updating or inserting the fav row for the same id.
 * speakOut reads the newest settings row, or built-in defaults, and applies volume, language,
 * pitch and rate before speaking. Every query here closes its cursor before returning.
 */
package com.dorvidor.vanni.controllers;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.dorvidor.vanni.common.Constants;
import com.dorvidor.vanni.models.MessageModel;
import com.dorvidor.vanni.models.SettingModel;

import java.util.ArrayList;
import java.util.Locale;

public class MessageController {
    public static void speakOut(Activity context, TextToSpeech tts, String message,String lang) {
        // Settings are read on every call, so a changed setting takes effect on the next utterance
        // without rebuilding tts.
        SettingModel model = getSettingData(context);
        AudioManager audioMgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Example: a stored volume of 100 sets the music stream to 25. The level is written with
        // no flags.
        int setVolume = model.getVolume() / 4;
        Log.e("MessageController", "speakOut volume==" + setVolume);
        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
        // After trim and lowercase, " Hindi " and "HINDI" both qualify. Any name other than these
        // two leaves the engine's current language as it was.
        if (lang.trim().toLowerCase().matches("hindi")) {
            tts.setLanguage(new Locale("hin"));
        } else if (lang.trim().toLowerCase().matches("english")) {
            tts.setLanguage(new Locale("en", "IN"));
        }
        // Pitch is divided by 10 before it reaches the engine, while the speech rate is passed as
        // stored.
        tts.setPitch(model.getPitch() / 10);
        tts.setSpeechRate(model.getSpeechRate());
        // QUEUE_FLUSH drops anything still queued or playing, so only this message is heard.
        tts.speak(message, TextToSpeech.QUEUE_FLUSH, null);
    }

    private static SettingModel getSettingData(Activity context) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(Constants.CONTENT_SETTING, null, null, null, null);
        SettingModel model = new SettingModel();
        if (cursor.getCount() > 0) {
            // When several rows exist, only the last one the provider returns is used.
            cursor.moveToLast();

            // Values are read as text and parsed. Float.parseFloat accepts a trailing f, so the
            // "9.0f" that setDefaultSettings writes reads back as 9.0.
            model.setPitch(Float.parseFloat(cursor.getString(cursor.getColumnIndex(Constants.COLUMN_PITCH))));
            model.setSpeechRate(Float.parseFloat(cursor.getString(cursor.getColumnIndex(Constants.COLUMN_SPEECH_RATE))));
            model.setVolume(Integer.parseInt(cursor.getString(cursor.getColumnIndex(Constants.COLUMN_VOLUME))));

        } else {
            // This fallback matches what setDefaultSettings writes, so an empty table and a reset
            // table sound alike.
            model.setPitch(9);
            model.setSpeechRate(0.9f);
            model.setVolume(100);
        }

        cursor.close();
        return model;
    }

    public static void addDataInTable(Activity context, String msg){
        ContentValues values = new ContentValues();
        values.put(Constants.COLUMN_USER_MESSAGE,msg);
        // New messages always start as not favorite.
        values.put(Constants.COLUMN_USER_MESSAGE_FAV,"0");
        context.getContentResolver().insert(Constants.CONTENT_USER,values);
    }

    public static void addDataInTableFav(Activity context, String msg){
        ContentValues values = new ContentValues();
        values.put(Constants.COLUMN_USER_MESSAGE,msg);
        values.put(Constants.COLUMN_USER_MESSAGE_FAV,"1");
        // The same values go to both URIs, so the message shows in the full list and the favorites
        // list, each flagged "1".
        context.getContentResolver().insert(Constants.CONTENT_USER,values);
        context.getContentResolver().insert(Constants.CONTENT_FAV,values);
    }

    public static boolean isFavAvailable(Activity context,String id) {
        String select = Constants.COLUMN_ID + " ='" + id + "' AND " + Constants.COLUMN_USER_MESSAGE_FAV + " ='" + "1" + "'";
        Cursor cursor = context.getContentResolver().query(Constants.CONTENT_USER,null,select,null,null);
        boolean isFav=false;
        // True only when a row with this id exists and its flag is exactly "1".
        if(cursor.getCount()>0){
            isFav=true;
        }

        cursor.close();
        return isFav;
    }

    /**
     * Flips the user row's flag, treating null as not-fav so it becomes "1". If no user row
     * matches, msg stays "". The fav table is then updated separately: an existing row flips its
     * own flag, and a missing row is inserted with the user row's new flag.
     */
    public static void addFavInTable(Activity context, String id){
        ContentValues values = null;
        String select = Constants.COLUMN_ID + " ='" + id + "'";
        Cursor cursor = context.getContentResolver().query(Constants.CONTENT_USER,null,select,null,null);

        String msg ="";
        if(cursor.getCount()>0){
            values = new ContentValues();
            cursor.moveToNext();
            msg = cursor.getString(cursor.getColumnIndex(Constants.COLUMN_USER_MESSAGE));
            if(cursor.getString(cursor.getColumnIndex(Constants.COLUMN_USER_MESSAGE_FAV)) != null){
                if(cursor.getString(cursor.getColumnIndex(Constants.COLUMN_USER_MESSAGE_FAV)).matches("1")){
                    values.put(Constants.COLUMN_USER_MESSAGE_FAV,"0");
                }else{
                    values.put(Constants.COLUMN_USER_MESSAGE_FAV,"1");
                }
            }else{
                values.put(Constants.COLUMN_USER_MESSAGE_FAV,"1");
            }

            context.getContentResolver().update(Constants.CONTENT_USER,values,select,null);
        }
        cursor.close();

        Cursor cursor_Fav = context.getContentResolver().query(Constants.CONTENT_FAV,null,select,null,null);
        // On an empty cursor this move lands past the end. That is harmless because the row is
        // read only inside the count check.
        cursor_Fav.moveToNext();

        values = new ContentValues();
        if(cursor_Fav.getCount()>0){

            if(cursor_Fav.getString(cursor_Fav.getColumnIndex(Constants.COLUMN_USER_MESSAGE_FAV)).matches("1")){
                values.put(Constants.COLUMN_USER_MESSAGE_FAV,"0");
            }else{
                values.put(Constants.COLUMN_USER_MESSAGE_FAV,"1");
            }
            values.put(Constants.COLUMN_USER_MESSAGE, msg);
            values.put(Constants.COLUMN_ID, id);
        }else{
            // Example: the user row was "0" and the update above made it "1", so this call returns
            // true and the new fav row gets "1".
            values.put(Constants.COLUMN_USER_MESSAGE_FAV, isFavAvailable(context, id) ? "1" : "0");
            values.put(Constants.COLUMN_USER_MESSAGE, msg);
            values.put(Constants.COLUMN_ID, id);

        }

        if(cursor_Fav.getCount()>0){
            // Uses the same id selection as the user update, so it changes only the fav row for
            // this id.
            context.getContentResolver().update(Constants.CONTENT_FAV,values,select,null);
        }else{
            context.getContentResolver().insert(Constants.CONTENT_FAV,values);
        }
        cursor_Fav.close();
    }

    public static ArrayList<MessageModel> getDataFromTable(Activity context){
        ArrayList<MessageModel> array_Data = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Constants.CONTENT_USER,null,null,null,null);
        if(cursor.getCount()>0){
            // The cursor starts before the first row, so moveToNext at the top of each pass visits
            // each row once, in provider order.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                MessageModel messageModel = new MessageModel();
                messageModel.setMessage(cursor.getString(cursor.getColumnIndex(Constants.COLUMN_USER_MESSAGE)));
                messageModel.setId(cursor.getString(cursor.getColumnIndex(Constants.COLUMN_ID)));
                messageModel.setIs_Fav(cursor.getString(cursor.getColumnIndex(Constants.COLUMN_USER_MESSAGE_FAV)));
                array_Data.add(messageModel);
            }
        }

        cursor.close();
        return array_Data;
    }

    public static ArrayList<MessageModel> getFavDataFromTable(Activity context){
        // Rows whose flag was flipped to "0" stay under the fav URI but are filtered out here.
        String select = Constants.COLUMN_USER_MESSAGE_FAV + " ='" + "1" + "'";
        ArrayList<MessageModel> array_Data = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(Constants.CONTENT_FAV,null,select,null,null);
        if(cursor.getCount()>0){
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToNext();
                MessageModel messageModel = new MessageModel();
                messageModel.setMessage(cursor.getString(cursor.getColumnIndex(Constants.COLUMN_USER_MESSAGE)));
                messageModel.setId(cursor.getString(cursor.getColumnIndex(Constants.COLUMN_ID)));
                messageModel.setIs_Fav(cursor.getString(cursor.getColumnIndex(Constants.COLUMN_USER_MESSAGE_FAV)));
                array_Data.add(messageModel);
            }
        }

        cursor.close();
        return array_Data;
    }

    public static void deleteTable(Activity context){
        // A null selection covers every row. Only the user URI is given, so no fav rows are
        // deleted here.
        context.getContentResolver().delete(Constants.CONTENT_USER,null,null);
    }

    public static void deleteSingleMessage(Activity context,String id){
        String select = Constants.COLUMN_ID + " = '" + id + "'";
        Cursor cursor = context.getContentResolver().query(Constants.CONTENT_USER,null,select,null,null);
        if(cursor.getCount()>0){
            cursor.moveToLast();
            // The delete runs only when the query found a match. Moving the cursor does not change
            // which rows it removes.
            context.getContentResolver().delete(Constants.CONTENT_USER,select,null);
        }
        cursor.close();
    }

}
