/*
 * Drives the favourites screen through Robolectric, with rows seeded through the provider before
 * the activity starts. The tests check that only rows flagged "1" in the favourites table are
 * listed. They also check that the add dialog and the floating button write to the message table.
 * Removing a favourite asks for confirmation only when a message row carries the flag.
 */
package com.dorvidor.vanni.activities;

import static com.dorvidor.vanni.TestRows.insert;
import static com.dorvidor.vanni.TestRows.listed;
import static com.dorvidor.vanni.TestRows.row;
import static com.dorvidor.vanni.TestRows.speech;
import static com.dorvidor.vanni.TestRows.values;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dorvidor.vanni.R;
import com.dorvidor.vanni.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the seeded rows are loaded
     * by the time the list is read.
     */
    private FavoriteActivity start() {
        return Robolectric.buildActivity(FavoriteActivity.class).setup().get();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithFlaggedFavouritesAndItsMenu() {
        // Of these two rows only "kept" has the flag "1", so it alone should be listed.
        insert(Constants.CONTENT_FAV, "kept", "1");
        insert(Constants.CONTENT_FAV, "dropped", "0");
        FavoriteActivity activity = start();

        // The PopupMenu only supplies an empty Menu for the options to be inflated into.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals("Add", menu.findItem(R.id.menu_Add).getTitle().toString());
        assertEquals("Clear chat", menu.findItem(R.id.menu_Clear_Chat).getTitle().toString());
        assertEquals(singletonList("kept"), listed(activity));
    }

    @Test
    public void addDialogStoresTheWordInBothTablesAndSpeaksIt() {
        FavoriteActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_Add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Add more words in dictionary..!!", text(dialog, R.id.title));
        ((EditText) dialog.findViewById(R.id.et_Coupon)).setText(" namaste ");
        // The input has spaces around the word; the stored, spoken and listed values show it
        // trimmed to "namaste".
        dialog.findViewById(R.id.btnDone).performClick();

        assertFalse(dialog.isShowing());
        // The added word goes to both tables with the flag "1", not only to the favourites table.
        assertEquals(singletonList("namaste"), values(Constants.CONTENT_USER, Constants.COLUMN_USER_MESSAGE));
        assertEquals(singletonList("1"), values(Constants.CONTENT_USER, Constants.COLUMN_USER_MESSAGE_FAV));
        assertEquals(singletonList("namaste"), values(Constants.CONTENT_FAV, Constants.COLUMN_USER_MESSAGE));
        assertEquals(singletonList("1"), values(Constants.CONTENT_FAV, Constants.COLUMN_USER_MESSAGE_FAV));
        assertEquals("namaste", speech().getLastSpokenText());
        assertEquals(singletonList("namaste"), listed(activity));
    }

    @Test
    public void addDialogRejectsEmptyInputAndCancelCloses() {
        FavoriteActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_Add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The edit text is left empty, so Done only shows the toast and writes nothing.
        dialog.findViewById(R.id.btnDone).performClick();

        assertEquals("Please enter a message.", ShadowToast.getTextOfLatestToast());
        assertEquals(emptyList(), values(Constants.CONTENT_FAV, Constants.COLUMN_USER_MESSAGE));
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void starOnAFlaggedMessageAsksBeforeRemoving() {
        insert(Constants.CONTENT_USER, "hello", "1");
        insert(Constants.CONTENT_FAV, "hello", "1");
        FavoriteActivity activity = start();

        // Both rows are the first in their tables and so share id 1. Because that message row is
        // flagged, the star opens a confirmation dialog instead of flipping at once.
        row(activity, 0).findViewById(R.id.iv_Fav).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you realy want to remove?", text(dialog, R.id.content));
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(singletonList("hello"), listed(activity));

        row(activity, 0).findViewById(R.id.iv_Fav).performClick();
        // Confirming sets the flag to "0" in both tables, and the row drops out of the list
        // because only "1" rows are shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        assertEquals(singletonList("0"), values(Constants.CONTENT_USER, Constants.COLUMN_USER_MESSAGE_FAV));
        assertEquals(singletonList("0"), values(Constants.CONTENT_FAV, Constants.COLUMN_USER_MESSAGE_FAV));
        assertEquals(emptyList(), listed(activity));
    }

    @Test
    public void starWithoutAFlaggedMessageFlipsAtOnce() {
        insert(Constants.CONTENT_FAV, "hello", "1");
        FavoriteActivity activity = start();
        // No message row is flagged under this id, so the flag flips straight away and no dialog
        // is created.
        row(activity, 0).findViewById(R.id.iv_Fav).performClick();

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(singletonList("0"), values(Constants.CONTENT_FAV, Constants.COLUMN_USER_MESSAGE_FAV));
        assertEquals(emptyList(), listed(activity));
    }

    @Test
    public void fabRowTapsAndClearChatWorkOnTheMessageTable() {
        insert(Constants.CONTENT_USER, "hello", "1");
        insert(Constants.CONTENT_FAV, "hello", "1");
        FavoriteActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_Message)).setText(" new ");
        activity.findViewById(R.id.fab).performClick();
        // The floating button appends " new ", trimmed, to the message table after the seeded
        // "hello", even though this screen lists only favourites.
        assertEquals(asList("hello", "new"), values(Constants.CONTENT_USER, Constants.COLUMN_USER_MESSAGE));

        // Row 0 is still the favourite "hello"; tapping the row and its play icon each speak it,
        // after the "new" spoken by the floating button.
        row(activity, 0).performClick();
        row(activity, 0).findViewById(R.id.iv_Play).performClick();
        assertEquals(asList("new", "hello", "hello"), speech().getSpokenTextList());

        // Clear chat empties the message table only, so the favourites list keeps showing "hello".
        shadowOf(activity).clickMenuItem(R.id.menu_Clear_Chat);
        assertEquals(emptyList(), values(Constants.CONTENT_USER, Constants.COLUMN_USER_MESSAGE));
        assertEquals(singletonList("hello"), listed(activity));
    }
}
