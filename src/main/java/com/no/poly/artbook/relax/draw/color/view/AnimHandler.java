package com.no.poly.artbook.relax.draw.color.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

import java.util.Arrays;

/**
 * Reveals the share panel in stages: message 0 the title, 1 the album, 2 the first app, 3 the
 * second app, 4 the other apps and the tag, after which the replay button appears.
 */
public class AnimHandler extends Handler {
    public final AnimState state;
    public final PolyActivity activity;
    public final View[][] stages;

    public AnimHandler(AnimState state, PolyActivity activity, View copyLayout, View shareUpText,
                       View[] instagramViews, View[] facebookViews, View[] otherViews, View[] saveToAlbumViews) {
        super(Looper.getMainLooper());
        this.state = state;
        this.activity = activity;
        View[] last = Arrays.copyOf(otherViews, otherViews.length + 1);
        last[otherViews.length] = copyLayout;
        stages = new View[][]{{shareUpText}, saveToAlbumViews, facebookViews, instagramViews, last};
    }

    @Override
    public void handleMessage(Message msg) {
        for (View view : stages[msg.what]) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            view.startAnimation(fadeIn);
            view.setVisibility(View.VISIBLE);
        }
        if (msg.what == 4) {
            activity.showReplayButton();
        }
    }
}
