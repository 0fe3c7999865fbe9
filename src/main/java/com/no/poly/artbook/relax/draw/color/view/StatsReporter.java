package com.no.poly.artbook.relax.draw.color.view;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each event with its value, in order, and writes it to the log.
 */
public class StatsReporter {
    public static final List<String> events = new ArrayList<>();

    public static void logEvent(Context context, String event, String value) {
        events.add(event + "=" + value);
        Log.i("StatsReporter", event + "=" + value);
    }
}
