/*
 * Checks saving the finished drawing as a video. startVideo grants storage, finishes the drawing
 * and picks the video entry, leaving the progress dialog up while the record task runs;
 * assertSaved joins that task, reads the MP4 with jcodec and checks the frame count. The cancel
 * test holds the progress bar's monitor so the cancelled task and a new one both block on it, then
 * releases them and checks that only the second saves.
 */
package com.no.poly.artbook.relax.draw.color;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.no.poly.artbook.relax.draw.color.view.PolyRecordData;
import com.no.poly.artbook.relax.draw.color.view.StatsReporter;
import com.rayenergy.smart.draw.vivo.R;

import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class VideoTest extends PolyTestBase {

    private PolyActivity startVideo() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        ShadowEnvironment.setExternalStorageState("mounted");
        PolyActivity activity = open(SAMPLE);
        activity.findViewById(R.id.btnDrawAlmost).performClick();
        idle(3000);
        activity.findViewById(R.id.ivSaveToAlbum).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lyVideo).performClick();
        // The dialog is up as soon as the option is clicked, before any looper time passes.
        assertTrue(activity.progressDialog.isShowing());
        return activity;
    }

    /** Waits for the video task, then checks the saved video: a frame per piece, then the whole picture. */
    private static void assertSaved(PolyActivity activity) throws Exception {
        // join waits for the background thread; the idle then runs main-thread work queued by
        // then, such as closing the dialog and the toast.
        activity.polyHelper.recordData.task.join();
        idle(100);
        // Five pieces plus the whole picture give 6 frames.
        assertEquals(6, MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(
                activity.polyHelper.getVideoFile(activity))).getVideoTrack().getMeta().getTotalFrames());
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.share_saved), ShadowToast.getTextOfLatestToast());
    }

    private static void awaitBlocked(Thread task) throws InterruptedException {
        // Returns only once the thread is BLOCKED on a monitor, checking every 5 ms.
        while (task.getState() != Thread.State.BLOCKED) {
            Thread.sleep(5);
        }
    }

    @Test
    public void savesAPlayableVideoOfEveryStep() throws Exception {
        PolyActivity activity = startVideo();
        assertSaved(activity);
        assertTrue(StatsReporter.events.contains("v3_save_video=" + activity.filePath));
        activity = open(SAMPLE); // the saved video, in a new page
        // On a page opened after the video exists, no record task is created; the saved toast from
        // the first page plus one from this call make two.
        activity.share(1, 1);
        assertNull(activity.polyHelper.recordData);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void cancelStopsTheTaskAndSavesNothingThenMakingItAgainSavesTheVideo() throws Exception {
        PolyActivity activity = startVideo();
        PolyRecordData cancelled = activity.polyHelper.recordData;
        // each task waits on the progress bar after its first frame, until both have begun
        synchronized (activity.progressDialog.progressBar) {
            awaitBlocked(cancelled.task);
            // Cancelled while the first task is blocked: the dialog closes and no video file
            // exists yet.
            activity.progressDialog.cancelButton.performClick();
            assertFalse(activity.progressDialog.isShowing());
            assertFalse(activity.polyHelper.isVideoSaved(activity));
            activity.findViewById(R.id.ivSaveToAlbum).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.lyVideo).performClick();
            // The second task must also reach the monitor before it is released, so both run on
            // together once the block ends.
            awaitBlocked(activity.polyHelper.recordData.task);
        }
        // Once released, the cancelled task ends without setting finished.
        cancelled.task.join();
        assertFalse(cancelled.finished);
        assertSaved(activity);
    }
}
