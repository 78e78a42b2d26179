/*
 * Moves a PullToRefreshBase header's scroll position from one Y value to another in steps run on a
 * Handler. The first run only records the start time; each later run turns elapsed time into an
 * eased fraction of the distance and passes the new position to setHeaderScroll. It reposts itself
 * until the position equals toY or stop() is called.
 */
package com.JalreRex.app324579;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable
{

    /**
     * Scrolls the header from fromY to toY over 190 ms, reposting itself on handler every 16 ms.
     */
    public SmoothScrollRunnable(PullToRefreshBase pulltorefreshbase, Handler handler, int fromY, int toY)
    {
        target = pulltorefreshbase;
        continueScroll = true;
        // -1 marks that no frame has run yet; currentY's -1 is only a starting value, replaced on
        // the second run.
        startTime = -1L;
        currentY = -1;
        this.handler = handler;
        this.fromY = fromY;
        this.toY = toY;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void stop()
    {
        continueScroll = false;
        // Removing callbacks drops the next queued run; the cleared flag keeps a run that is
        // already executing from posting again.
        handler.removeCallbacks(this);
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
            // Elapsed time scaled to 0..1000 over 190 ms and clamped: 95 ms gives 500, and
            // anything past 190 ms gives 1000.
            long normalizedDuration = Math.max(Math.min((System.currentTimeMillis() - startTime) * 1000L / 190L, 1000L), 0L);
            // At 500 the accelerate-decelerate curve gives 0.5, so from -100 to 0 deltaY =
            // round(-100 * 0.5) = -50 and currentY = -50. At 1000 it gives 1, currentY equals toY
            // and the reposting ends.
            int deltaY = Math.round((fromY - toY) * interpolator.getInterpolation(normalizedDuration / 1000F));
            currentY = fromY - deltaY;
            target.setHeaderScroll(currentY);
        }
        if (continueScroll && toY != currentY)
            handler.postDelayed(this, 16L);
    }

    private final Handler handler;
    final PullToRefreshBase target;
    private final int fromY;
    private final int toY;
    private final Interpolator interpolator;
    private boolean continueScroll;
    private long startTime;
    private int currentY;
}
