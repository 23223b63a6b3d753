/*
 * Calls the message controller's static methods directly, with the activity as the context and the
 * TextToSpeech instance the activity created. One test toggles the favourite flag of a row in both
 * tables. The other speaks with no settings row stored, using two different language names.
 */
package com.dorvidor.vanni.controllers;

import static com.dorvidor.vanni.TestRows.insert;
import static com.dorvidor.vanni.TestRows.speech;
import static com.dorvidor.vanni.TestRows.values;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.dorvidor.vanni.activities.MainActivity;
import com.dorvidor.vanni.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MessageControllerTest {

    /**
     * JUnit builds a new test object for each test, so every test gets a freshly set-up activity
     * and its own TextToSpeech.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void addFavInTableFlipsBothTables() {
        String id = insert(Constants.CONTENT_USER, "hello", "1");
        insert(Constants.CONTENT_FAV, "hello", "1");
        // Both rows carry id 1, so one call flips "1" to "0" in each table and a second call flips
        // them back.
        MessageController.addFavInTable(activity, id);
        assertEquals(singletonList("0"), values(Constants.CONTENT_USER, Constants.COLUMN_USER_MESSAGE_FAV));
        assertEquals(singletonList("0"), values(Constants.CONTENT_FAV, Constants.COLUMN_USER_MESSAGE_FAV));

        MessageController.addFavInTable(activity, id);
        assertEquals(singletonList("1"), values(Constants.CONTENT_USER, Constants.COLUMN_USER_MESSAGE_FAV));
        assertEquals(singletonList("1"), values(Constants.CONTENT_FAV, Constants.COLUMN_USER_MESSAGE_FAV));
    }

    @Test
    public void speakOutFallsBackToDefaultSettingsAndTrimsTheLanguage() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // With a stream maximum of 30 and no settings row, speaking sets the stream volume to 25.
        shadowOf(audio).setStreamMaxVolume(30);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();

        // Even with spaces and a capital letter, " Hindi " still selects the Locale "hin".
        MessageController.speakOut(activity, tts, "namaste", " Hindi ");
        assertEquals(25, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        Bundle params = ReflectionHelpers.getField(tts, "mParams");
        assertEquals(90, params.getInt("pitch"));
        assertEquals(90, params.getInt("rate"));
        assertEquals(new Locale("hin"), speech().getCurrentLanguage());

        // An unknown language keeps the previous Locale, but the text is still spoken.
        MessageController.speakOut(activity, tts, "bonjour", "french");
        assertEquals(new Locale("hin"), speech().getCurrentLanguage());
        assertEquals("bonjour", speech().getLastSpokenText());
    }
}
