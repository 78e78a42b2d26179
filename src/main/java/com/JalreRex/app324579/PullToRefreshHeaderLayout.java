/*
 * Builds the header that sits above a pull-to-refresh list from a layout resource holding a label,
 * an arrow image and a progress bar. The owner moves it between states by calling pullToRefresh,
 * releaseToRefresh, refreshing and reset: the first two change the label and turn the arrow by
 * half a turn one way or back, refreshing swaps the arrow for the progress bar, and reset brings
 * the arrow back. The three label strings are stored in fields and shown only when a state method
 * next runs.
 */
package com.JalreRex.app324579;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeaderLayout extends FrameLayout
{

    public PullToRefreshHeaderLayout(Context context, int currentMode, String releaseLabel, String pullLabel, String refreshingLabel)
    {
        super(context);
        // Inflating with this as root attaches the layout's views to this FrameLayout and returns
        // this, so the lookups below search the inflated children.
        View header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        labelText = (TextView)header.findViewById(R.id.pull_to_refresh_text);
        arrowImage = (ImageView)header.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar)header.findViewById(R.id.pull_to_refresh_progress);
        LinearInterpolator linearinterpolator = new LinearInterpolator();
        // Pivots relative to the view itself at 0.5, 0.5, so the arrow turns half a circle about
        // its centre in 150 ms.
        flipAnimation = new RotateAnimation(0.0F, -180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipAnimation.setInterpolator(linearinterpolator);
        flipAnimation.setDuration(150L);
        flipAnimation.setFillAfter(true);
        // The reverse animation starts at -180, where flipAnimation ends; fillAfter on both keeps
        // the arrow at its end angle once the animation stops.
        reverseFlipAnimation = new RotateAnimation(-180F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        reverseFlipAnimation.setInterpolator(linearinterpolator);
        reverseFlipAnimation.setDuration(150L);
        reverseFlipAnimation.setFillAfter(true);
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        // Mode 2 shows the up arrow; every other value, including 0 and 1, shows the down arrow.
        switch(currentMode)
        {
        default:
            arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
            return;

        case 2:
            arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
            return;
        }
    }

    /**
     * Restores the pull label and turns the arrow from -180 back to 0, undoing releaseToRefresh.
     */
    public final void pullToRefresh()
    {
        labelText.setText(pullLabel);
        // Clearing first cancels any flip still running, so the new animation starts from its own
        // first angle.
        arrowImage.clearAnimation();
        arrowImage.startAnimation(reverseFlipAnimation);
    }

    /**
     * The progress bar stays visible until reset() hides it again.
     */
    public final void refreshing()
    {
        labelText.setText(refreshingLabel);
        arrowImage.clearAnimation();
        // INVISIBLE, so the arrow keeps its layout space while the progress bar shows.
        arrowImage.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Back to the pull label with the arrow shown, as before refreshing().
     */
    public final void reset()
    {
        labelText.setText(pullLabel);
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the release label and turns the arrow from 0 to -180, where fillAfter holds it.
     */
    public final void releaseToRefresh()
    {
        labelText.setText(releaseLabel);
        arrowImage.clearAnimation();
        arrowImage.startAnimation(flipAnimation);
    }

    /**
     * The setters only store the text; the label on screen changes at the next pullToRefresh,
     * refreshing, releaseToRefresh or reset call.
     */
    public final void setPullLabel(String pullLabel)
    {
        this.pullLabel = pullLabel;
    }

    public final void setRefreshingLabel(String refreshingLabel)
    {
        this.refreshingLabel = refreshingLabel;
    }

    public final void setReleaseLabel(String releaseLabel)
    {
        this.releaseLabel = releaseLabel;
    }

    /**
     * Colours only the label; the arrow and the progress bar are unchanged.
     */
    public final void setTextColor(int color)
    {
        labelText.setTextColor(color);
    }

    private final TextView labelText;
    private final ProgressBar progressBar;
    private final ImageView arrowImage;
    private final Animation flipAnimation;
    private final Animation reverseFlipAnimation;
    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;
}
