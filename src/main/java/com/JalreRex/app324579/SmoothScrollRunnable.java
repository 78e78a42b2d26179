package com.JalreRex.app324579;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable
{

    /**
     * Scrolls the header from fromY to toY over 190 ms, reposting itself on handler1 every 16 ms.
     */
    public SmoothScrollRunnable(PullToRefreshBase pulltorefreshbase, Handler handler1, int fromY, int toY)
    {
        target = pulltorefreshbase;
        continueScroll = true;
        startTime = -1L;
        currentY = -1;
        this.handler1 = handler1;
        this.fromY = fromY;
        this.toY = toY;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void stop()
    {
        continueScroll = false;
        handler1.removeCallbacks(this);
    }

    @Override
    public final void run()
    {
        if (startTime == -1L)
        {
            // the first frame only records when scrolling began
            startTime = System.currentTimeMillis();
        } else
        {
            long normalizedDuration = 1000L;
            long statTime = System.currentTimeMillis();
            // Elapsed time is mapped onto 0..1000 and clamped. For example, 95 ms gives 500 and
            // interpolation 0.5, so a scroll from 0 to -100 lands at -50.
            normalizedDuration = Math.max(Math.min((statTime - startTime) * normalizedDuration / 190L, normalizedDuration), 0L);
            int deltaY = Math.round((float)(fromY - toY) * interpolator.getInterpolation((float)normalizedDuration / 1000F));
            currentY = fromY - deltaY;
            target.setHeaderScroll(currentY);
        }
        // Stops reposting once toY is reached or stop() has cleared continueScroll.
        if (continueScroll && toY != currentY)
            handler1.postDelayed(this, 16L);
    }

    private final Handler handler1;
    final PullToRefreshBase target;
    private final int fromY;
    private final int toY;
    private final Interpolator interpolator;
    private boolean continueScroll;
    private long startTime;
    private int currentY;
}
