/*
 * Static accessors over one SharedPreferences for the player's theme, music and number-display
 * choices. prefs must be assigned before any call. Writes use apply, which updates reads at once
 * and stores to disk in the background.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.content.SharedPreferences;

/**
 * The player's choices, kept in the preferences that MyApp hands in.
 */
public class PolySettings {
    /**
     * Null until assigned; every accessor dereferences it.
     */
    public static SharedPreferences prefs;

    public static int getThemeIndex() {
        return prefs.getInt("themeIndex", 4);
    }

    public static void setThemeIndex(int index) {
        prefs.edit().putInt("themeIndex", index).apply();
    }

    public static int getMusicIndex() {
        return prefs.getInt("musicIndex", 0);
    }

    public static void setMusicIndex(int index) {
        prefs.edit().putInt("musicIndex", index).apply();
    }

    public static boolean isMusicEnabled() {
        return prefs.getBoolean("enableMusic", true);
    }

    public static boolean isDisplayNum() {
        return prefs.getBoolean("POLY_DISPLAY_NUM", true);
    }

    public static void setDisplayNum(boolean displayNum) {
        prefs.edit().putBoolean("POLY_DISPLAY_NUM", displayNum).apply();
    }
}
