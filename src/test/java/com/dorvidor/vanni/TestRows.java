/*
 * Test helpers that go through the app's content resolver, so rows written here reach the provider
 * the same way the app's own writes do. Other helpers read a screen's list only after pending
 * main-looper work has run. Seeding returns the new row id, and reading returns one column of
 * every row in stored order.
 */
package com.dorvidor.vanni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.view.View;

import com.dorvidor.vanni.common.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and seeds the tables through the content provider, and reads the rows a screen shows.
 */
public class TestRows {

    /**
     * Returns the id at the end of the uri the provider gives back, so a test can compare it with
     * a stored id column.
     */
    public static String insert(Uri table, String message, String fav) {
        ContentValues values = new ContentValues();
        values.put(Constants.COLUMN_USER_MESSAGE, message);
        values.put(Constants.COLUMN_USER_MESSAGE_FAV, fav);
        return RuntimeEnvironment.getApplication().getContentResolver().insert(table, values).getLastPathSegment();
    }

    public static List<String> values(Uri table, String column) {
        List<String> values = new ArrayList<>();
        // No selection or sort order is given, so every row comes back in stored order.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(table, null, null, null, null);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndex(column)));
        }
        cursor.close();
        return values;
    }

    public static RecyclerView list(Activity activity) {
        // Runs queued main-thread work first, so adapter updates posted by a click are done before
        // any child views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(R.id.rv_Message);
    }

    public static List<String> listed(Activity activity) {
        RecyclerView list = list(activity);
        List<String> texts = new ArrayList<>();
        // Only the child views the RecyclerView has laid out are read, so this lists the rows on
        // screen, not the whole data set.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_Message)).getText().toString());
        }
        return texts;
    }

    public static View row(Activity activity, int position) {
        return list(activity).getChildAt(position);
    }

    public static int iconOf(View row) {
        // Reports the drawable resource id that the star icon's background was created from.
        return shadowOf(row.findViewById(R.id.iv_Fav).getBackground()).getCreatedFromResId();
    }

    public static ShadowTextToSpeech speech() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
