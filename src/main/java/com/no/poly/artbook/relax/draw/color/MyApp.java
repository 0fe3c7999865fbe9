/*
 * Keeps the running application in a static field and hands the settings the default shared
 * preferences at process start, so static helpers can reach both without being given a context.
 */
package com.no.poly.artbook.relax.draw.color;

import android.preference.PreferenceManager;

import com.no.poly.artbook.relax.draw.color.view.PolySettings;
import com.yf.vivoadtest.MyApplication;

import java.util.HashSet;
import java.util.Set;

public class MyApp extends MyApplication {

    public static MyApp app;
    /**
     * Paths of drawings not opened yet; opening one removes it.
     */
    public static Set<String> newPolyPaths = new HashSet<>();
    public static boolean isFront;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        PolySettings.prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }
}
