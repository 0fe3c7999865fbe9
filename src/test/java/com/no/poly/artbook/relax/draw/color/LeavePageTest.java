/*
 * Checks leaving the drawing page and the video ads around it. adLog reads and then clears the
 * callback names logged under one tag, so each check sees only what happened since the previous
 * call. The guide dialog appears on the first open only, and both the home button and Back finish
 * the activity.
 */
package com.no.poly.artbook.relax.draw.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.no.poly.artbook.relax.draw.color.fragment.GuideFragment;
import com.yf.vivoadtest.SubActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class LeavePageTest extends PolyTestBase {
    /**
     * Callbacks of one ad shown to its end, in order, as List.toString joins them.
     */
    private static final String SHOWN = "[onAdLoad, onVideoStart, onVideoCompletion, onVideoCloseAfterComplete]";

    private static String adLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("vivo_video")) {
            messages.add(item.msg);
        }
        // Cleared after reading, so the next call starts empty.
        ShadowLog.clear();
        return messages.toString();
    }

    @Test
    public void guideOnceAdsOnCreateHomeAndBackLeave() {
        PolyActivity first = open(SAMPLE);
        assertEquals(SHOWN, adLog());
        DialogFragment guide = (DialogFragment) first.getSupportFragmentManager()
                .findFragmentByTag(GuideFragment.TAG);
        assertTrue(guide.getDialog().isShowing());
        ((ViewGroup) guide.getView()).getChildAt(1).performClick();
        idle(100);
        assertNull(first.getSupportFragmentManager().findFragmentByTag(GuideFragment.TAG));
        first.homeButton.performClick();
        assertTrue(first.isFinishing());

        PolyActivity second = open(SAMPLE);
        // A second open shows no guide.
        assertNull(second.getSupportFragmentManager().findFragmentByTag(GuideFragment.TAG));
        assertEquals(SHOWN, adLog());
        assertFalse(second.isFinishing());
        second.onBackPressed();
        assertTrue(second.isFinishing());

        // SubActivity set up on its own also logs one full ad.
        Robolectric.buildActivity(SubActivity.class).setup();
        assertEquals(SHOWN, adLog());
    }
}
