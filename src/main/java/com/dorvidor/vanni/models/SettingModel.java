/*
 * Carries the volume, pitch and speech rate as numbers, while the settings table keeps them as
 * text.
 */
package com.dorvidor.vanni.models;

/**
 * The speech settings read from the settings table.
 */
public class SettingModel {
    /**
     * Pitch and speech rate are floats, so values such as the '0.9f' default rate keep their
     * fraction; volume is a whole number.
     */
    private float pitch;
    private float speechRate;
    private int volume;

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getSpeechRate() {
        return speechRate;
    }

    public void setSpeechRate(float speechRate) {
        this.speechRate = speechRate;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
