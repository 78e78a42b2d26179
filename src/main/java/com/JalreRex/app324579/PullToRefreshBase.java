/*
 * Lays out a header above a subclass's scrollable view and drives pull-to-refresh through four
 * states. Touch handling waits for a downward drag while isReadyForPull is true. It then scrolls
 * this whole layout to negative offsets, so the header hidden by the negative top padding slides
 * into view, and its label switches at the threshold. A release past the header's height enters
 * REFRESHING, keeps the header open and calls the listener. Touches are ignored until the owner
 * calls onRefreshComplete.
 */
package com.JalreRex.app324579;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds a PullToRefreshHeaderLayout above its refreshable view. Pulling down while the view is at
 * its top scrolls the header in; letting go past the header's height refreshes.
 */
public abstract class PullToRefreshBase extends LinearLayout
{

    public PullToRefreshBase(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        setOrientation(VERTICAL);
        handler = new Handler();
        // The smallest finger travel in pixels that counts as a drag, so taps still reach the
        // list.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Resources res = context.getResources();
        headerLayout = new PullToRefreshHeaderLayout(context, 1, res.getString(R.string.pull_to_refresh_release_label),
                res.getString(R.string.pull_to_refresh_pull_label), res.getString(R.string.pull_to_refresh_refreshing_label));
        headerLayout.reset();
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Measured with no size limit to learn the header's natural height before layout; that
        // height is both the hidden offset and the pull threshold.
        headerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerLayout.getMeasuredHeight();
        // The header sits above the top edge until a pull scrolls it in.
        setPadding(0, -headerHeight, 0, 0);
        // Called from this constructor before any subclass field is set, so an override must not
        // rely on those fields.
        refreshableView = createRefreshableView(context, attributeset);
        // Height 0 with weight 1 makes the view fill all the space left below the header.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attributeset);

    /**
     * True when the refreshable view shows its top, so a pull down means refresh.
     */
    protected abstract boolean isReadyForPull();

    public final View getRefreshableView()
    {
        return refreshableView;
    }

    public final void setPullListener(PullListener pullListener)
    {
        this.pullListener = pullListener;
    }

    public final boolean isRefreshing()
    {
        return state == REFRESHING;
    }

    /**
     * Scrolls the header in by -y pixels; SmoothScrollRunnable calls this for each frame.
     */
    protected final void setHeaderScroll(int y)
    {
        // Negative values reveal the header; -40 moves the content down and shows 40 pixels of it.
        scrollTo(0, y);
    }

    public final void onRefreshComplete()
    {
        if(state != RESET)
        {
            state = RESET;
            headerLayout.reset();
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int y)
    {
        // The old animation is stopped first, so two animations never drive the scroll at once.
        if(scrollRunnable != null)
            scrollRunnable.stop();
        if(getScrollY() != y)
        {
            scrollRunnable = new SmoothScrollRunnable(this, handler, getScrollY(), y);
            handler.post(scrollRunnable);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event)
    {
        // While refreshing, every gesture passes to the list, and a new pull waits for
        // onRefreshComplete.
        if(state == REFRESHING)
            return false;
        switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            if(isReadyForPull())
            {
                initialMotionY = lastMotionY = event.getY();
                beingDragged = false;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            // Takes over only on a downward move larger than the slop while the list is at its
            // top. With a slop of 16, a 20-pixel move down is intercepted; an upward move never
            // is.
            if(isReadyForPull() && event.getY() - lastMotionY > touchSlop)
            {
                lastMotionY = event.getY();
                beingDragged = true;
            }
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            beingDragged = false;
            break;
        }
        // True takes the rest of the gesture from the list and sends it to onTouchEvent.
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        if(state == REFRESHING)
            return false;
        switch(event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            if(!isReadyForPull())
                return false;
            initialMotionY = lastMotionY = event.getY();
            return true;

        case MotionEvent.ACTION_MOVE:
            lastMotionY = event.getY();
            // Starts the drag here when interception did not, measuring from the press and not
            // from the last point.
            if(!beingDragged && isReadyForPull() && lastMotionY - initialMotionY > touchSlop)
                beingDragged = true;
            if(beingDragged)
                pullEvent();
            return true;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if(!beingDragged)
                return false;
            beingDragged = false;
            // Only a release past the threshold refreshes, and the header then stays open at its
            // full height.
            if(state == RELEASE_TO_REFRESH)
            {
                state = REFRESHING;
                headerLayout.refreshing();
                smoothScrollTo(-headerHeight);
                if(pullListener != null)
                    pullListener.onRefresh();
            } else
            {
                state = RESET;
                headerLayout.reset();
                smoothScrollTo(0);
            }
            return true;
        }
        return false;
    }

    /**
     * Moves the header with the finger, at half its speed, and flips the label at the header's
     * height.
     */
    private void pullEvent()
    {
        // The drag is halved by FRICTION and is never negative: a 150-pixel drag gives 75, which
        // passes a 60-pixel header and shows the release label.
        int pulled = Math.round(Math.max(lastMotionY - initialMotionY, 0.0F) / FRICTION);
        setHeaderScroll(-pulled);
        if(pulled > headerHeight)
        {
            if(state != RELEASE_TO_REFRESH)
            {
                state = RELEASE_TO_REFRESH;
                headerLayout.releaseToRefresh();
            }
        } else
        if(state != PULL_TO_REFRESH)
        {
            // The pull label is restored only when the pull drops back from RELEASE_TO_REFRESH;
            // leaving RESET only changes the state.
            if(state == RELEASE_TO_REFRESH)
                headerLayout.pullToRefresh();
            state = PULL_TO_REFRESH;
        }
    }

    private static final float FRICTION = 2.0F;
    /**
     * The states go RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, and back to RESET on a
     * short release or on onRefreshComplete.
     */
    static final int RESET = 0;
    static final int PULL_TO_REFRESH = 1;
    static final int RELEASE_TO_REFRESH = 2;
    static final int REFRESHING = 3;

    final PullToRefreshHeaderLayout headerLayout;
    final int headerHeight;
    private final View refreshableView;
    private final Handler handler;
    private final int touchSlop;
    private SmoothScrollRunnable scrollRunnable;
    private PullListener pullListener;
    int state = RESET;
    private float initialMotionY;
    private float lastMotionY;
    private boolean beingDragged;
}
