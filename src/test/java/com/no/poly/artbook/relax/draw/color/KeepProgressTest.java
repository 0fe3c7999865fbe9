/*
 * Checks that progress survives leaving the page: pausing posts a PolyDataEvent on the default
 * EventBus, and a second open of the same path restores done pieces, layer alphas, bar contents
 * and the step count with no new start event. Progress is kept per file path, so a copy of the
 * same file starts from zero. A finished drawing reopens straight into its exported state.
 */
package com.no.poly.artbook.relax.draw.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.no.poly.artbook.relax.draw.color.view.PolyDataEvent;
import com.no.poly.artbook.relax.draw.color.view.StatsReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class KeepProgressTest extends PolyTestBase {
    /**
     * Last PolyDataEvent received, set only while this test is registered on the bus.
     */
    private PolyDataEvent event;

    @Subscribe
    public void onEvent(PolyDataEvent e) {
        event = e;
    }

    private PolyActivity placeThreeAndPause() {
        PolyActivity a = open(SAMPLE);
        a.removeSelectItem(3);
        idle(2000);
        // The pause runs onPause, where the test expects the progress to be written and the event
        // posted.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        return a;
    }

    @Test
    public void placedPieceIsDoneAndFilledWhenTheDrawingOpensAgain() throws Exception {
        // Registered only around the first page, so event holds what that page posted and nothing
        // from the reopen.
        EventBus.getDefault().register(this);
        placeThreeAndPause();
        EventBus.getDefault().unregister(this);
        assertEquals(SAMPLE, event.polyId);
        StatsReporter.events.clear();
        PolyActivity b = open(SAMPLE);
        assertTrue(b.polyHelper.selectItems.get(2).done);
        // Alpha 255 is a filled layer, 0 an empty one.
        assertEquals(255, b.aboveView.alphas[2]);
        assertEquals(0, b.aboveView.alphas[3]);
        assertEquals(4, b.selectAdapter.getItemCount());
        assertNull(b.selectAdapter.getItem(3));
        // One piece out of five counts as done.
        assertEquals("1 / 5", b.stepText.getText().toString());
        // A reopen that has saved progress reports no start event.
        assertFalse(StatsReporter.events.contains("v3_start_draw=" + SAMPLE));
        // the same drawing in another file has its own record
        File copy = new File(b.getFilesDir(), "sample.json");
        Files.copy(new File(SAMPLE).toPath(), copy.toPath());
        // Same content under another path shows 0 / 5, so the record is looked up by path.
        assertEquals("0 / 5", open(copy.getPath()).stepText.getText().toString());
    }

    @Test
    public void finishedDrawingOpensInTheExportedState() {
        // Finishing after the partial save leaves a finished record for the next open.
        placeThreeAndPause().drawAlmostButton.performClick();
        idle(2000);
        PolyActivity b = open(SAMPLE);
        idle(1000);
        // The static animateOnLoad flag must be false when a finished drawing opens.
        assertFalse(PolyActivity.animateOnLoad);
        assertTrue(b.polyHelper.isFinished());
        assertEquals(View.GONE, b.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, b.replayButton.getVisibility());
        assertFalse(b.blurView.bitmap.isRecycled());
    }
}
