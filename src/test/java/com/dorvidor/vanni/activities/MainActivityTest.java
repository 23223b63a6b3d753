/*
 * Drives the message screen through Robolectric. Every row of the message table is listed in
 * stored order with a filled or outlined star. The floating button stores, lists and speaks
 * trimmed input, and row gestures speak the row text. The star and delete icons change the tables,
 * while Clear chat and the up arrow behave as menu items. Each test seeds its rows through the
 * provider before start().
 */
package com.dorvidor.vanni.activities;

import static com.dorvidor.vanni.TestRows.iconOf;
import static com.dorvidor.vanni.TestRows.insert;
import static com.dorvidor.vanni.TestRows.listed;
import static com.dorvidor.vanni.TestRows.row;
import static com.dorvidor.vanni.TestRows.speech;
import static com.dorvidor.vanni.TestRows.values;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.dorvidor.vanni.R;
import com.dorvidor.vanni.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Types into the message field and presses the floating button, the way a user sends a
     * message.
     */
    private void say(MainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_Message)).setText(text);
        activity.findViewById(R.id.fab).performClick();
    }

    @Test
    public void opensWithActionBarMenuAndEveryStoredMessage() {
        insert(Constants.CONTENT_USER, "hello", "1");
        insert(Constants.CONTENT_USER, "world", "0");
        MainActivity activity = start();

        // The action bar shows the up arrow, which upArrowClosesTheScreen presses.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals("Clear chat", menu.findItem(R.id.menu_Clear_Chat).getTitle().toString());
        assertEquals(asList("hello", "world"), listed(activity));
        // Flag "1" draws the filled star and flag "0" the outlined one.
        assertEquals(R.drawable.ic_star_black_24dp, iconOf(row(activity, 0)));
        assertEquals(R.drawable.ic_star_border_black_24dp, iconOf(row(activity, 1)));
    }

    @Test
    public void fabStoresTrimmedMessageSpeaksItAndKeepsItAcrossRestart() {
        MainActivity activity = start();
        // Leading and trailing spaces around the text are removed before it is stored.
        say(activity, "  good morning ");

        assertEquals(singletonList("good morning"), values(Constants.CONTENT_USER, Constants.COLUMN_USER_MESSAGE));
        assertEquals(singletonList("good morning"), listed(activity));
        assertEquals("good morning", speech().getLastSpokenText());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_Message)).getText().toString());
        // A second, fresh activity lists the same message, so it was kept in the database and not
        // only in the first screen's list.
        assertEquals(singletonList("good morning"), listed(start()));
    }

    @Test
    public void fabRejectsEmptyAndBlankInput() {
        MainActivity activity = start();
        for (String text : new String[]{"", "   "}) {
            // Clearing toasts first means the check sees the toast from this attempt, not from the
            // previous one.
            ShadowToast.reset();
            say(activity, text);
            assertEquals("Please Enter Message", ShadowToast.getTextOfLatestToast());
        }
        // Neither an empty nor an all-space text is stored or spoken.
        assertEquals(emptyList(), values(Constants.CONTENT_USER, Constants.COLUMN_USER_MESSAGE));
        assertNull(speech().getLastSpokenText());
    }

    @Test
    public void rowTapPlayIconAndLongPressSpeakTheRowText() {
        insert(Constants.CONTENT_USER, "first", "0");
        insert(Constants.CONTENT_USER, "second", "0");
        MainActivity activity = start();
        // Row 1 is "second" because rows are listed in insertion order; the tap, the play icon and
        // the long press each speak it once.
        View row = row(activity, 1);
        row.performClick();
        row.findViewById(R.id.iv_Play).performClick();
        row.performLongClick();

        assertEquals(asList("second", "second", "second"), speech().getSpokenTextList());
    }

    @Test
    public void starFlipsTheFlagAddsTheFavouriteRowAndRedraws() {
        // A null flag counts as not favourite, so one star press sets it to "1".
        String id = insert(Constants.CONTENT_USER, "hello", null);
        MainActivity activity = start();
        row(activity, 0).findViewById(R.id.iv_Fav).performClick();

        assertEquals(singletonList("1"), values(Constants.CONTENT_USER, Constants.COLUMN_USER_MESSAGE_FAV));
        // The favourites row is added under the message's own id, which the insert helper
        // returned.
        assertEquals(singletonList(id), values(Constants.CONTENT_FAV, Constants.COLUMN_ID));
        assertEquals(singletonList("hello"), values(Constants.CONTENT_FAV, Constants.COLUMN_USER_MESSAGE));
        assertEquals(singletonList("1"), values(Constants.CONTENT_FAV, Constants.COLUMN_USER_MESSAGE_FAV));
        assertEquals(R.drawable.ic_star_black_24dp, iconOf(row(activity, 0)));
    }

    @Test
    public void deleteIconRemovesThatMessage() {
        insert(Constants.CONTENT_USER, "keep", "0");
        insert(Constants.CONTENT_USER, "drop", "0");
        MainActivity activity = start();
        // Deletes the second row only; nothing is spoken for a delete.
        row(activity, 1).findViewById(R.id.iv_Delete).performClick();

        assertEquals(singletonList("keep"), values(Constants.CONTENT_USER, Constants.COLUMN_USER_MESSAGE));
        assertEquals(singletonList("keep"), listed(activity));
        assertNull(speech().getLastSpokenText());
    }

    @Test
    public void clearChatEmptiesMessagesAndKeepsFavourites() {
        insert(Constants.CONTENT_USER, "hello", "1");
        insert(Constants.CONTENT_FAV, "hello", "1");
        MainActivity activity = start();
        // Clearing touches only the message table, so the favourites row survives.
        shadowOf(activity).clickMenuItem(R.id.menu_Clear_Chat);

        assertEquals(emptyList(), values(Constants.CONTENT_USER, Constants.COLUMN_USER_MESSAGE));
        assertEquals(singletonList("hello"), values(Constants.CONTENT_FAV, Constants.COLUMN_USER_MESSAGE));
        assertEquals(emptyList(), listed(activity));
    }

    @Test
    public void upArrowClosesTheScreen() {
        MainActivity activity = start();
        // android.R.id.home is the id that the up arrow reports.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }
}
