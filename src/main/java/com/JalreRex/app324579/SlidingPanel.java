/*
 * Slides itself down by its own height and hides, or slides back up into place, over 300 ms. The
 * shown flag changes at the start of each call, not when the animation ends, so a save during an
 * animation stores where the panel is heading. Restoring sets the visibility directly, with no
 * animation.
 */
package com.JalreRex.app324579;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * SlidingPanel
 * A panel that slides down out of sight and back, and keeps whether it is shown across
 * recreation.
 */
public class SlidingPanel extends LinearLayout {

    private static final long DURATION = 300L;

    private boolean shown = true;


    public SlidingPanel(Context context) {
        super(context);
    }


    public SlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Slides the panel out; PanelHideListener sets it GONE when the animation ends.
     */
    public void hide() {
        shown = false;
        // Y goes from 0 to 1 of the panel's own height, moving it down out of view.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        animation.setDuration(DURATION);
        animation.setAnimationListener(new PanelHideListener(this));
        startAnimation(animation);
    }


    public void show() {
        shown = true;
        // Made visible before animating, since a GONE view draws nothing.
        setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animation.setDuration(DURATION);
        startAnimation(animation);
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.shown = shown;
        return state;
    }


    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        // Assumes the state came from onSaveInstanceState above; any other Parcelable fails the
        // cast.
        SavedState state = (SavedState) parcelable;
        super.onRestoreInstanceState(state.getSuperState());
        shown = state.shown;
        setVisibility(shown ? View.VISIBLE : View.GONE);
    }


    static class SavedState extends View.BaseSavedState {

        /**
         * Parcelable needs a static CREATOR to rebuild this state from a parcel.
         */
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        boolean shown;


        SavedState(Parcelable superState) {
            super(superState);
        }


        SavedState(Parcel in, byte b) {
            super(in);
            // Reads the super state first and then the int, the order writeToParcel writes them.
            shown = in.readInt() != 0;
        }


        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The boolean goes as 1 or 0.
            out.writeInt(shown ? 1 : 0);
        }
    }
}
