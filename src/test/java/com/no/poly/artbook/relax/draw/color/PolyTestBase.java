/*
 * Base for the Robolectric tests: open builds PolyActivity with the drawing path in the FILE_NAME
 * extra, runs it through setup, then advances the main looper 100 ms so posted work runs before a
 * test checks anything; idle advances that looper by whatever time a test needs.
 */
package com.no.poly.artbook.relax.draw.color;

import android.content.Intent;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Opens drawings in PolyActivity the way the app does, with the manifest's application. */
@RunWith(RobolectricTestRunner.class)
public abstract class PolyTestBase {
    /**
     * Absolute path of the bundled sample, resolved from the working directory; events are
     * reported with it and progress is kept under it.
     */
    protected static final String SAMPLE = new File("src/main/assets/sample.json").getAbsolutePath();

    protected PolyActivity open(String path) {
        PolyActivity activity = Robolectric.buildActivity(PolyActivity.class,
                new Intent().putExtra("FILE_NAME", path)).setup().get();
        idle(100);
        return activity;
    }

    protected static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due in that
        // time.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
