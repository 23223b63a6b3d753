/*
 * Runs insert, query, update and delete through the resolver against each of the three tables. The
 * settings table uses the volume column because it has no message column.
 */
package com.dorvidor.vanni.database;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.dorvidor.vanni.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private ContentValues row(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return values;
    }

    /**
     * Returns the column from the last matching row, or null when nothing matches.
     */
    private String last(Uri uri, String column, String selection) {
        Cursor cursor = resolver.query(uri, null, selection, null, null);
        String value = cursor.moveToLast() ? cursor.getString(cursor.getColumnIndex(column)) : null;
        cursor.close();
        return value;
    }

    @Test
    public void insertQueryUpdateAndDeleteOnEveryTable() {
        for (Uri uri : asList(Constants.CONTENT_USER, Constants.CONTENT_FAV, Constants.CONTENT_SETTING)) {
            String column = uri == Constants.CONTENT_SETTING ? Constants.COLUMN_VOLUME : Constants.COLUMN_USER_MESSAGE;
            resolver.insert(uri, row(column, "old"));
            String id = resolver.insert(uri, row(column, "new")).getLastPathSegment();
            // The id is quoted, yet it still matches the integer key because SQLite applies the
            // column's numeric affinity to the compared text.
            String byId = Constants.COLUMN_ID + " = '" + id + "'";

            assertEquals("new", last(uri, column, null));
            // Excluding the new id leaves only the first insert.
            assertEquals("old", last(uri, column, Constants.COLUMN_ID + " != '" + id + "'"));
            assertEquals(1, resolver.update(uri, row(column, "changed"), byId, null));
            assertEquals("changed", last(uri, column, byId));
            assertEquals(1, resolver.delete(uri, byId, null));
            // After the delete, the earlier row is once more the last one.
            assertEquals("old", last(uri, column, null));
        }
    }
}
