/*
 * Checks a first open of the sample: one bar item and one recycler row per piece (five), some rows
 * laid out, 0 / 5 steps, a start event, the path taken out of MyApp.newPolyPaths and piece numbers
 * displayed.
 */
package com.no.poly.artbook.relax.draw.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.no.poly.artbook.relax.draw.color.view.StatsReporter;

import org.junit.Test;

public class OpenDrawingTest extends PolyTestBase {

    @Test
    public void opensTheSampleWithOneBarItemPerPiece() {
        // Marked new first so the test can see the open remove it from the list.
        MyApp.newPolyPaths.add(SAMPLE);
        PolyActivity activity = open(SAMPLE);
        assertEquals(5, activity.selectAdapter.getItemCount());
        assertEquals(5, activity.recyclerView.getLayoutManager().getItemCount());
        assertTrue(activity.recyclerView.getChildCount() > 0);
        assertEquals("0 / 5", activity.stepText.getText().toString());
        assertTrue(StatsReporter.events.contains("v3_start_draw=" + SAMPLE));
        assertFalse(MyApp.newPolyPaths.contains(SAMPLE));
        assertTrue(activity.detailNumView.isDisplayNum);
    }
}
