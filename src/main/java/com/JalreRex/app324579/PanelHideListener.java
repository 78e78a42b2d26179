/*
 * Animation listener that sets its sliding panel to GONE when an animation ends, ignoring start
 * and repeat events.
 */
package com.JalreRex.app324579;

import android.view.View;
import android.view.animation.Animation;

/**
 * PanelHideListener
 * Hides the sliding panel once the animation ends.
 */
final class PanelHideListener implements Animation.AnimationListener {

    final SlidingPanel panel;

    PanelHideListener(SlidingPanel panel) {
        this.panel = panel;
    }


    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE also removes the panel from layout, unlike INVISIBLE.
        this.panel.setVisibility(View.GONE);
    }


    @Override
    public final void onAnimationRepeat(Animation animation) {}


    @Override
    public final void onAnimationStart(Animation animation) {}

}
