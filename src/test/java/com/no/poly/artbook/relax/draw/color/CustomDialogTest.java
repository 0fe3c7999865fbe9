/*
 * Robolectric tests for the settings dialog that the activity's custom button opens. Picking a
 * theme must restyle the activity's views at once and mark the chosen tile. The numbers toggle
 * must reach both the settings and the number view. The music rows and toggle must drive the
 * shared music player. Each test opens a fresh activity through the PolyTestBase helpers open and
 * idle.
 */
package com.no.poly.artbook.relax.draw.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;
import com.no.poly.artbook.relax.draw.color.view.MusicManager;
import com.no.poly.artbook.relax.draw.color.view.PolySettings;
import com.no.poly.artbook.relax.draw.color.view.image.ToggleImageView;
import com.rayenergy.smart.draw.vivo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class CustomDialogTest extends PolyTestBase {

    /**
     * Clicks the custom button, lets queued work run, and returns the dialog shown most recently.
     */
    private Dialog openDialog(PolyActivity activity) {
        activity.customButton.performClick();
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * This assumes the row is laid out; otherwise the view holder is null and this throws.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int resId(android.graphics.drawable.Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void themeAndNumbersApplyAtOnce() {
        PolyActivity activity = open(SAMPLE);
        Dialog dialog = openDialog(activity);
        assertTrue(dialog.isShowing());
        // Expects the dialog width to be that fixed fraction of 320 pixels, truncated to an int.
        assertEquals((int) (320 * 0.84444445f), dialog.getWindow().getAttributes().width);
        RecyclerView themes = dialog.findViewById(R.id.rvTheme);
        assertEquals(5, themes.getAdapter().getItemCount());
        // A theme tile is marked as selected by left padding, and unselected tiles have none. The
        // default theme is index 4.
        assertTrue(item(themes, 4).getPaddingLeft() > 0);
        ImageView forest = (ImageView) item(themes, 1);
        assertEquals(0, forest.getPaddingLeft());
        forest.performClick();
        idle(100);
        assertEquals(1, PolySettings.getThemeIndex());
        // Compares drawable resource ids, so the layer background must come from the same resource
        // as the forest tile.
        assertEquals(resId(forest.getDrawable()), resId(activity.dragLayer.getBackground()));
        assertEquals(R.drawable.ic_home_forest, resId(activity.homeButton.getDrawable()));
        assertEquals(0xFF00DCC9, activity.stepText.getCurrentTextColor());
        assertEquals(1, activity.detailNumView.themeInd);
        assertEquals(1, activity.lastAnimView.themeInd);
        assertTrue(item(themes, 1).getPaddingLeft() > 0);
        assertEquals(0, item(themes, 4).getPaddingLeft());

        ToggleImageView numbers = dialog.findViewById(R.id.toggleIvDisplayNum);
        // Numbers start shown, matching the settings default of true.
        assertTrue(numbers.checked);
        numbers.performClick();
        assertFalse(PolySettings.isDisplayNum());
        assertFalse(activity.detailNumView.isDisplayNum);
        assertFalse(numbers.checked);
        numbers.performClick();
        assertTrue(activity.detailNumView.isDisplayNum);

        dialog.findViewById(R.id.lyClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void musicRowAndToggleReachThePlayer() {
        // Gives every media source empty info so the shadow player can prepare and play without
        // real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Dialog dialog = openDialog(open(SAMPLE));
        View calmTick = dialog.findViewById(R.id.ivMusicTickCalm);
        assertEquals(View.VISIBLE, calmTick.getVisibility());
        dialog.findViewById(R.id.lyMusicMystery).performClick();
        assertEquals(1, PolySettings.getMusicIndex());
        assertEquals(View.INVISIBLE, calmTick.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ivMusicTickMystery).getVisibility());
        // After picking the second row, the test reads the player singleton directly from
        // MusicManager.Holder.
        MediaPlayer player = MusicManager.Holder.INSTANCE.player;
        assertEquals(R.raw.music_mystery, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());

        ToggleImageView music = dialog.findViewById(R.id.toggleIvMusic);
        assertTrue(music.checked);
        music.performClick();
        assertFalse(PolySettings.isMusicEnabled());
        assertFalse(music.checked);
        // Turning music off must release the player down to null; turning it back on must create
        // and start a new one.
        assertNull(MusicManager.Holder.INSTANCE.player);
        music.performClick();
        assertTrue(MusicManager.Holder.INSTANCE.player.isPlaying());
    }
}
