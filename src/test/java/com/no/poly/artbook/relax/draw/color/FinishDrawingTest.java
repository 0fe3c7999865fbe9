/*
 * Checks the end of a drawing: the finish button empties the piece bar, marks the drawing
 * finished, reports the finish event once, zooms the layers back to their fitted place and swaps
 * the bar for the share panel, blurred picture and replay button. finishPanned builds the state
 * two tests share: media that has a length, a cleared event list, a random source pinned to zero
 * and a pan before the click. The replay test then holds frames back and samples which piece is
 * shown every 16 ms.
 */
package com.no.poly.artbook.relax.draw.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.no.poly.artbook.relax.draw.color.view.MusicManager;
import com.no.poly.artbook.relax.draw.color.view.StatsReporter;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;
import java.util.Random;

public class FinishDrawingTest extends PolyTestBase {

    private PolyActivity finishPanned() {
        // Every media file reports 60000 ms of length and no preparation delay, so the player
        // started at the finish has something to play.
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The event list is static, so it is cleared here and only this activity's events are
        // counted.
        StatsReporter.events.clear();
        PolyActivity a = open(SAMPLE);
        // every step takes the bonus branch
        a.random = new Random() {
            @Override
            public float nextFloat() {
                return 0;
            }
        };
        // panned straight down, so the finish zoom has to bring the layers back to the fitted place
        a.applyZoomPan(1, a.polyHelper.baseTransX, a.polyHelper.baseTransY + 200);
        a.drawAlmostButton.performClick();
        // Two seconds of main-looper time let the finish animations run to their end before
        // anything is checked.
        idle(2000);
        return a;
    }

    @Test
    public void drawAlmostFinishesOnceAndShowsTheBlurredPictureWithTheSharePanel() {
        PolyActivity a = finishPanned();
        assertTrue(a.polyHelper.isFinished());
        assertEquals(0, a.selectAdapter.getItemCount());
        // Counted with frequency rather than contains, so a second finish report fails the test.
        assertEquals(1, Collections.frequency(StatsReporter.events, "v3_finish_draw=" + SAMPLE));
        // Scale and translation of the top layer must be back at the base values, undoing the 200
        // px pan.
        assertEquals(a.polyHelper.baseScale, a.aboveView.getScaleMatrixScaleX(), 1e-4);
        assertEquals(a.polyHelper.baseTransY, a.aboveView.getScaleMatrixTransY(), 1e-3);
        assertEquals(View.GONE, a.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, a.copyLayout.getVisibility());
        assertEquals(View.VISIBLE, a.otherIcon.getVisibility());
        assertEquals(View.VISIBLE, a.replayButton.getVisibility());
        // The blurred background bitmap must still be usable after the finish.
        assertFalse(a.blurView.bitmap.isRecycled());
        MediaPlayer player = MusicManager.Holder.INSTANCE.player;
        // The finish music plays once, not in a loop.
        assertTrue(player.isPlaying() && !player.isLooping());
    }

    @Test
    public void drawAlmostAfterTheLastPieceWasPlacedFinishesOnce() {
        StatsReporter.events.clear();
        PolyActivity a = open(SAMPLE);
        // piece 5 dragged out of the bar and dropped on its region
        a.selectAdapter.remove(a.selectAdapter.getItem(5));
        PolyActivity.fillPoly(a, 5);
        idle(2000);
        a.drawAlmostButton.performClick();
        idle(2000);
        assertEquals(0, a.selectAdapter.getItemCount());
        assertEquals(1, Collections.frequency(StatsReporter.events, "v3_finish_draw=" + SAMPLE));
    }

    @Test
    public void replayButtonBringsThePiecesBackOneByOne() {
        PolyActivity a = finishPanned();
        // frames only as the clock goes on, so each step of the replay can be seen
        ShadowChoreographer.setPaused(true);
        View replay = a.replayButton;
        // A press shrinks the button to 0.9 and the release restores 1, both checked with no
        // tolerance.
        replay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(0.9f, replay.getScaleX(), 0);
        replay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1f, replay.getScaleX(), 0);
        String seen = "";
        // Fifty 16 ms steps are about 800 ms of replay; a sample is appended only when it differs
        // from the last one appended, so 0,0,1,1,2 gives "012".
        for (int i = 0; i < 50; i++) {
            idle(16);
            String shown = "" + a.lastAnimView.shown;
            if (!seen.endsWith(shown)) {
                seen += shown;
            }
        }
        // A skip, a repeat after another index or any other order makes the string differ.
        assertEquals("012345", seen);
    }
}
