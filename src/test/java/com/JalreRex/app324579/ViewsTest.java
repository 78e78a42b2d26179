/*
 * Exercises custom views with hand-built touch events. TouchImageView, and VolleyImageViewTouch
 * built from an attribute set, must zoom by pinch, pan within the image edges and click only on
 * short taps. SlidingPanel must hide and show through animation and restore its visibility from a
 * parceled state. WallpaperSetTask must report its result to a listener. touch() turns coordinate
 * pairs into one multi-pointer MotionEvent, and zoom state is read back from the view's image
 * matrix.
 */
package com.JalreRex.app324579;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.Reference;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private static void touch(View view, int action, float... xy) {
        // xy holds x, y pairs, one pair per pointer, with pointer ids 0 to count - 1. For example,
        // four floats make a two-pointer event.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float[] values(TouchImageView view) {
        // Copies the 3x3 matrix row by row, so the MSCALE_X and MTRANS_Y indices pick out the zoom
        // and the vertical offset.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /**
     * A 100x50 image in a 400x400 view fits at 4x, with 100 pixels above and below it; a pinch
     * that keeps spreading stops at the maximum zoom.
     */
    private static void pinchToMax(TouchImageView view) {
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        assertEquals(4.0F, values(view)[Matrix.MSCALE_X], 0.001F);
        assertEquals(100.0F, values(view)[Matrix.MTRANS_Y], 0.001F);
        touch(view, MotionEvent.ACTION_DOWN, 150, 200);
        // The pointer index shifted into the action marks the second pointer as the one going
        // down. The two fingers start 100 pixels apart.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 250, 200);
        // The spread doubles each step, 100, 200, 400, 800 and 1600, around the centre x = 200,
        // which is far enough to hit the maximum zoom.
        for (int spread = 100; spread <= 1600; spread *= 2) {
            touch(view, MotionEvent.ACTION_MOVE, 200 - spread / 2, 200, 200 + spread / 2, 200);
        }
        assertEquals(view.maxScale, view.scale, 0.001F);
        // The matrix scale is the fit scale of 4 times the view's own scale.
        assertEquals(4.0F * view.maxScale, values(view)[Matrix.MSCALE_X], 0.001F);
        // Lifting the fingers far apart must end the pinch without changing the zoom.
        touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -600, 200, 1000, 200);
        touch(view, MotionEvent.ACTION_UP, -600, 200);
    }

    @Test
    public void touchImageViewZoomsPansWithinItsEdgesAndClicksOnATap() {
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication());
        pinchToMax(view);

        // At 3x the image is 1200x600: it pans 800 across and 200 down, and no further.
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        // A drag far down and right must stop with the image's top-left corner at the view's
        // top-left corner.
        touch(view, MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals(0.0F, values(view)[Matrix.MTRANS_X], 0.001F);
        assertEquals(0.0F, values(view)[Matrix.MTRANS_Y], 0.001F);
        touch(view, MotionEvent.ACTION_MOVE, -5000, -5000);
        // A drag far up and left must stop with the image's far edges on the view's edges: 400 -
        // 1200 = -800 across and 400 - 600 = -200 down.
        assertEquals(-800.0F, values(view)[Matrix.MTRANS_X], 0.001F);
        assertEquals(-200.0F, values(view)[Matrix.MTRANS_Y], 0.001F);
        touch(view, MotionEvent.ACTION_UP, -5000, -5000);

        final int[] clicks = new int[1];
        view.setOnClickListener(v -> clicks[0]++);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // A tap that moves only (1, 2) pixels counts as a click, but moving 10 pixels does not.
        touch(view, MotionEvent.ACTION_UP, 101, 102);
        assertEquals(1, clicks[0]);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 110, 100);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void volleyImageViewTouchFromALayoutZoomsToo() {
        // This constructor is the one used when the view is inflated from a layout, and it must
        // set up zooming just like the code path.
        pinchToMax(new VolleyImageViewTouch(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build()));
    }

    @Test
    public void slidingPanelHidesToGoneShowsAgainAndKeepsItsState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlidingPanel panel = new SlidingPanel(activity);
        activity.setContentView(panel);
        panel.hide();
        // Idling for a second lets the hide animation finish; only then must the panel be GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());

        Parcel parcel = Parcel.obtain();
        // The state goes through a Parcel as the system would store it. A fresh panel restored
        // from it starts GONE without running an animation.
        panel.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Parcelable state = (Parcelable) SlidingPanel.SavedState.CREATOR.createFromParcel(parcel);
        SlidingPanel restored = new SlidingPanel(activity);
        restored.onRestoreInstanceState(state);
        assertEquals(View.GONE, restored.getVisibility());

        panel.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void wallpaperSetTaskReportsItsResult() throws Exception {
        final Boolean[] results = new Boolean[2];
        // The task holds its listener weakly: keep both reachable until the results are read.
        WallpaperListener withBitmap = success -> results[0] = success;
        WallpaperListener withoutBitmap = success -> results[1] = success;
        new WallpaperSetTask(RuntimeEnvironment.getApplication(), withBitmap)
                .execute(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        new WallpaperSetTask(RuntimeEnvironment.getApplication(), withoutBitmap).execute((Bitmap) null);
        FeedTestData.waitFor(() -> results[0] != null && results[1] != null);
        Reference.reachabilityFence(withBitmap);
        Reference.reachabilityFence(withoutBitmap);
        assertTrue(results[0]);
        assertFalse(results[1]);
    }
}
