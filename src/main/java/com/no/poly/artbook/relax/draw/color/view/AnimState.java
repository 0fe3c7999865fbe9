package com.no.poly.artbook.relax.draw.color.view;

import android.view.animation.Animation;

/**
 * The page's reusable animation parts: the replay button's fade-in and the share panel's handler.
 */
public class AnimState {
    public Animation fadeInAnimation;
    public AnimHandler handler;
}
