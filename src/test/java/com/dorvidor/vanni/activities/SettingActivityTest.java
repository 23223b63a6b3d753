/*
 * Checks that the settings screen shows the newest stored settings row, or the defaults when there
 * is none. It also checks that moving a bar writes to the settings table, and that the message
 * screen reads those values each time it speaks. Constants.selected_Lang is static and shared
 * between tests, so the one test that changes it is undone in restoreLanguage.
 */
package com.dorvidor.vanni.activities;

import static com.dorvidor.vanni.TestRows.speech;
import static com.dorvidor.vanni.TestRows.values;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.dorvidor.vanni.R;
import com.dorvidor.vanni.common.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void restoreLanguage() {
        Constants.selected_Lang = "english";
    }

    private SettingActivity start() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private int bar(SettingActivity activity, int id) {
        return ((SeekBar) activity.findViewById(id)).getProgress();
    }

    /** Moves a bar the way a user does, with one arrow key press. */
    private void move(SettingActivity activity, int id, int value) {
        SeekBar bar = activity.findViewById(id);
        // The key increment is set to the distance to the target and the arrow key chooses the
        // direction, so moving volume from 100 to 40 takes one left press of 60.
        bar.setKeyProgressIncrement(value - bar.getProgress());
        bar.onKeyDown(value < bar.getProgress() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
    }

    private void assertBars(SettingActivity activity, int volume, int pitch, int speechRate) {
        assertEquals(volume, bar(activity, R.id.s_Volume));
        assertEquals(pitch, bar(activity, R.id.s_Pitch));
        assertEquals(speechRate, bar(activity, R.id.s_SpeechRate));
    }

    /**
     * With an empty settings table the bars show volume 100, pitch 9 and speech rate 1.
     */
    @Test
    public void opensWithDefaultBarsWhenNothingIsStored() {
        assertBars(start(), 100, 9, 1);
    }

    @Test
    public void opensWithTheLastStoredSettingsRow() {
        ContentValues values = new ContentValues();
        values.put(Constants.COLUMN_VOLUME, "40");
        values.put(Constants.COLUMN_PITCH, "12");
        values.put(Constants.COLUMN_SPEECH_RATE, "2.0");
        // Values are stored as text, just as the screen writes them; "2.0" shows as speech rate 2.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Constants.CONTENT_SETTING, values);

        assertBars(start(), 40, 12, 2);
    }

    @Test
    public void movedBarsAreStoredAndUsedForSpeech() {
        SettingActivity settings = start();
        move(settings, R.id.s_Volume, 40);
        // The message screen speaks with the stored volume 40, which the stream then reports as
        // 10.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText input = main.findViewById(R.id.et_Message);
        input.setText("hello");
        main.findViewById(R.id.fab).performClick();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // TextToSpeech keeps rate and pitch in its parameter bundle multiplied by 100, so 90 means
        // 0.9.
        Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(90, params.getInt("pitch"));

        move(settings, R.id.s_Pitch, 12);
        move(settings, R.id.s_SpeechRate, 2);
        // All three moves land in one settings row, so each column holds a single value.
        assertEquals(singletonList("40"), values(Constants.CONTENT_SETTING, Constants.COLUMN_VOLUME));
        assertEquals(singletonList("12"), values(Constants.CONTENT_SETTING, Constants.COLUMN_PITCH));
        assertEquals(singletonList("2.0"), values(Constants.CONTENT_SETTING, Constants.COLUMN_SPEECH_RATE));
        // The same message screen, built before pitch and rate changed, now speaks at pitch 1.2
        // and rate 2.0, so the settings are read again for every message.
        input.setText("hello");
        main.findViewById(R.id.fab).performClick();
        assertEquals(120, params.getInt("pitch"));
        assertEquals(200, params.getInt("rate"));
        // The default language "english" selects the Locale en_IN.
        assertEquals(new Locale("en", "IN"), speech().getCurrentLanguage());

        // Switching the shared language makes the next message use the Locale "hin".
        Constants.selected_Lang = "hindi";
        input.setText("namaste");
        main.findViewById(R.id.fab).performClick();
        assertEquals(new Locale("hin"), speech().getCurrentLanguage());
    }

    @Test
    public void openingStoresNothingAndARecreatedScreenHoldsOneRemovableSettingsView() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        // Just opening the screen writes no settings row.
        assertEquals(0, values(Constants.CONTENT_SETTING, Constants.COLUMN_VOLUME).size());
        // After recreation the container holds a single view, so the settings fragment is not
        // added twice, and removing that fragment leaves the container empty.
        controller.recreate();
        ViewGroup content = controller.get().findViewById(R.id.fl_Content);
        assertEquals(1, content.getChildCount());
        FragmentManager manager = controller.get().getSupportFragmentManager();
        manager.beginTransaction().remove(manager.findFragmentById(R.id.fl_Content)).commitNow();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void resetStoresDefaultsAndBackCloses() {
        SettingActivity activity = start();
        ((SeekBar) activity.findViewById(R.id.s_Volume)).setProgress(40);
        // Reset restores the default bars and writes the defaults, with speech rate stored as the
        // text "0.9f".
        activity.findViewById(R.id.iv_Reset).performClick();

        assertBars(activity, 100, 9, 1);
        assertEquals(singletonList("100"), values(Constants.CONTENT_SETTING, Constants.COLUMN_VOLUME));
        assertEquals(singletonList("0.9f"), values(Constants.CONTENT_SETTING, Constants.COLUMN_SPEECH_RATE));
        // The back icon finishes the activity.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
