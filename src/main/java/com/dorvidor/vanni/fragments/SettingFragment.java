/*
 * Shows three discrete seek bars for text-to-speech volume, pitch and speech rate, loads their
 * starting positions from the newest row of a settings content provider, and writes each user move
 * back through SetController. onCreateView inflates the layout, init binds the bars into static
 * fields and attaches listeners, then getData reads the stored values into static fields and sets
 * the bars from them. Because getData is static and works on those static bars, init has to run
 * before it.
 */
package com.dorvidor.vanni.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvidor.vanni.R;
import com.dorvidor.vanni.common.Constants;
import com.dorvidor.vanni.controllers.SetController;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class SettingFragment extends Fragment
{

    /**
     * Static so the static getData can reach the bars; each new view replaces them.
     */
    public static DiscreteSeekBar s_Volume;
    public static DiscreteSeekBar s_Pitch;
    public static DiscreteSeekBar s_SpeechRate;
    private TextToSpeech tts;
    /**
     * Values from the latest getData call, shared through static fields.
     */
    public static float speechRate;
    public static float pitch;
    public static int volume;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
         View view =inflater.inflate(R.layout.fragment_setting_layout,container,false);
        // Must precede getData, which sets progress on the bars bound here.
        init(view);
        getData(getActivity());

        return view;
    }

    public static void getData(Activity context)
    {
        // Reads every row of the settings table, with no projection, selection or sort order.
        Cursor cursor_setting = context.getContentResolver().query(Constants.CONTENT_SETTING,
                null, null, null, null);
        if(cursor_setting.getCount() > 0) {
            // The last row holds the newest saved values; they are stored as strings, so
            // non-numeric text makes parsing throw NumberFormatException.
            cursor_setting.moveToLast();
            speechRate=Float.parseFloat(cursor_setting.getString(cursor_setting.getColumnIndex(Constants.COLUMN_SPEECH_RATE)));
            pitch= Float.parseFloat(cursor_setting.getString(cursor_setting.getColumnIndex(Constants.COLUMN_PITCH)));
            volume= Integer.parseInt(cursor_setting.getString(cursor_setting.getColumnIndex(Constants.COLUMN_VOLUME)));
        }
        else
        {
            // Defaults used when the table has no rows.
            speechRate=0.9f;
            pitch=9.0f;
            volume=100;
        }
        Log.e("SettingFragment","speechRate="+speechRate);
        Log.e("SettingFragment","pitch="+pitch);
        Log.e("SettingFragment","volume="+volume);
        s_Volume.setProgress(volume);
        s_Pitch.setProgress(Math.round(pitch));
        // The bars take ints, so the floats are rounded: the default speech rate of 0.9 lands at
        // position 1, and pitch 9.0 at 9.
        s_SpeechRate.setProgress(Math.round(speechRate));
        cursor_setting.close();
    }

    private void init(View view)
    {
        s_Volume = (DiscreteSeekBar)view.findViewById(R.id.s_Volume);
        s_Pitch = (DiscreteSeekBar)view.findViewById(R.id.s_Pitch);
        s_SpeechRate = (DiscreteSeekBar)view.findViewById(R.id.s_SpeechRate);
        // Each listener hands the bar's integer value to its own SetController method with the
        // hosting activity.
        s_Volume.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Only changes made by the user are written, so loading the bars stores nothing.
                if (fromUser)
                    SetController.addVolumeValueToDB(getActivity(), value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        // Same pattern as the volume bar, storing the pitch value.
        s_Pitch.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (fromUser)
                    SetController.addPitchValueToDB(getActivity(), value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        // Same pattern again, storing the speech rate value.
        s_SpeechRate.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (fromUser)
                    SetController.addSpeechRateToDB(getActivity(), value);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

    }
}
