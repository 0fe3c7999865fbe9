package com.no.poly.artbook.relax.draw.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.no.poly.artbook.relax.draw.color.view.PolySelectView;

import org.junit.Test;

import java.util.Random;

public class PlacePieceTest extends PolyTestBase {
    private PolyActivity a;
    private int id0;

    /** Sends one event of up to two fingers (x, y, ...) to the window; the first has id id0. */
    private void touch(int action, float... xy) {
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < c.length; i++) {
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                action, c.length, new int[] {id0, 1}, c, 0, 1, 1, 0, 0, 0, 0));
        idle(20);
    }

    /** Drags the bar item under x (bar at y 370-470) up out of the bar and lets go at (toX, toY). */
    private void drag(float x, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, 420);
        touch(MotionEvent.ACTION_MOVE, x, 400);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        idle(2000);
    }

    @Test
    public void dropOnItsRegionPlacesThePieceElsewhereSendsItBack() {
        a = open(SAMPLE);
        // the bonus branch: it fills again the piece just placed, and no other
        a.random = new Random() {
            @Override
            public float nextFloat() {
                return 0;
            }
        };
        // drawing 100x100 fitted at scale 3.2, top 25; the hit point is 160 - 8 px above the finger
        drag(50, 48, 225);
        assertTrue(a.polyHelper.selectItems.get(0).done);
        assertEquals("1 / 5", a.stepText.getText().toString());
        assertEquals(4, a.selectAdapter.getItemCount());
        assertEquals(-1, a.lightTipsView.tipsId);

        drag(150, 250, 225);
        assertFalse(a.polyHelper.selectItems.get(2).done);
        View slot = a.recyclerView.getLayoutManager().findViewByPosition(1);
        assertEquals(3, ((PolySelectView) slot).item.id);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertNull(a.polyPresenter.dragItem.dragView.getParent());
        assertTrue(a.recyclerView.getLayoutManager().canScrollHorizontally());
        assertEquals("1 / 5", a.stepText.getText().toString());

        drag(150, 160, 337);
        assertArrayEquals(new int[] {255, 0, 255, 0, 0}, a.aboveView.alphas);
    }

    @Test
    public void aSwipeAlongTheBarScrollsItAlsoFromAnItem() {
        a = open(SAMPLE);
        touch(MotionEvent.ACTION_DOWN, 250, 420);
        touch(MotionEvent.ACTION_MOVE, 200, 418);
        touch(MotionEvent.ACTION_MOVE, 100, 416);
        touch(MotionEvent.ACTION_UP, 100, 416);
        assertTrue(a.recyclerView.computeHorizontalScrollOffset() > 0);
        assertEquals(5, a.selectAdapter.getItemCount());
    }

    @Test
    public void pinchAndPanMoveEveryLayerAndTheDropFollows() {
        a = open(SAMPLE);
        touch(MotionEvent.ACTION_DOWN, 60, 185);
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 60, 185, 260, 185);
        touch(MotionEvent.ACTION_MOVE, 40, 185, 280, 185);
        touch(MotionEvent.ACTION_MOVE, -900, 185, 1220, 185);
        // the first finger leaves, the second pans 300 right and down
        touch(MotionEvent.ACTION_POINTER_UP, -900, 185, 1220, 185);
        id0 = 1;
        touch(MotionEvent.ACTION_MOVE, 1520, 485);
        touch(MotionEvent.ACTION_UP, 1520, 485);
        id0 = 0;
        assertEquals(4, a.aboveView.getFinalScale(), 1e-4);
        assertEquals(-180, a.aboveView.getScaleMatrixTransX(), 1e-3);
        assertEquals(a.touchView.getDrawMatrix(), a.aboveView.getDrawMatrix());
        // at zoom 4 the drag floats 60 - 8 px above the finger; (76, 127) is (20, 22) of piece 1,
        // unzoomed it is in piece 3
        drag(50, 76, 179);
        assertTrue(a.polyHelper.selectItems.get(0).done);
    }
}
