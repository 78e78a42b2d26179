/*
 * Animation listener that hides a view when an animation ends, holding the view only weakly so the
 * listener keeps it from being collected; if the view is already gone, nothing happens.
 */
package com.JalreRex.app324579;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * ViewHideListener
 * Hides the referenced view once the animation ends.
 */
final class ViewHideListener implements Animation.AnimationListener {

    final WeakReference viewRef;
    final int hiddenVisibility;

    public ViewHideListener(View view) {

        this.viewRef = new WeakReference(view);
        // GONE is fixed at construction and also removes the view from layout.
        this.hiddenVisibility = View.GONE;
    }


    @Override
    public final void onAnimationEnd(Animation animation) {

        View view = (View) viewRef.get();
        if (view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }


    @Override
    public final void onAnimationRepeat(Animation animation) {}


    @Override
    public final void onAnimationStart(Animation animation) {}
}
