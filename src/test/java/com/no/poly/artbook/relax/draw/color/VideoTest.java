package com.no.poly.artbook.relax.draw.color;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.no.poly.artbook.relax.draw.color.view.PolyDrawHelper;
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
        ShadowEnvironment.setExternalStorageState("mounted");
        PolyActivity activity = open(SAMPLE);
        activity.findViewById(R.id.btnDrawAlmost).performClick();
        idle(3000);
        activity.findViewById(R.id.ivSaveToAlbum).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lyVideo).performClick();
        assertTrue(activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void savesAPlayableVideoOfEveryStep() throws Exception {
        PolyActivity activity = startVideo();
        activity.polyHelper.recordData.task.join();
        idle(100);
        // a frame per piece, then the whole picture
        assertEquals(6, MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(
                activity.polyHelper.getVideoFile(activity))).getVideoTrack().getMeta().getTotalFrames());
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.share_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(StatsReporter.events.contains("v3_save_video=" + activity.filePath));
        activity = open(SAMPLE); // the saved video, in a new page
        activity.share(1, 1);
        assertNull(activity.polyHelper.recordData);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void cancelStopsTheTaskAndSavesNothing() throws Exception {
        PolyActivity activity = startVideo();
        activity.progressDialog.cancelButton.performClick();
        PolyDrawHelper helper = activity.polyHelper;
        helper.recordData.task.join();
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(helper.recordData.finished);
        assertFalse(helper.isVideoSaved(activity));
    }
}
