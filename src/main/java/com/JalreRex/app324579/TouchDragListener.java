/*
 * Touch listener for TouchImageView that passes every event to the pinch detector, then pans the
 * image matrix on single-finger moves while clamping the translation to the view's pan limits, and
 * treats a short tap as a click. The mode field is shared with the scale listener: 1 means
 * dragging, 0 idle, and a pinch sets it to 2 so moves stop panning. The matrix is applied to the
 * view and redrawn after every event.
 */
package com.JalreRex.app324579;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * TouchDragListener
 * The class that handles events for finger touches on the screen.
 */
final class TouchDragListener implements View.OnTouchListener {

    final TouchImageView touchView;


    TouchDragListener(TouchImageView touchImageView) {
        this.touchView = touchImageView;
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean result = true;

        // Runs first so a pinch can set mode to 2 before the move case checks for dragging.
        touchView.scaleDetector.onTouchEvent(event);

        // Reads the current translation so the clamps below can tell how far the image may still
        // move.
        touchView.matrix.getValues(touchView.matrixValues);
        float x = touchView.matrixValues[Matrix.MTRANS_X];
        float y = touchView.matrixValues[Matrix.MTRANS_Y];

        PointF curr = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both points start at the touch-down position; last follows the finger and start
                // stays for the tap test.
                touchView.last.set(event.getX(), event.getY());
                touchView.start.set(touchView.last);
                touchView.mode = 1;
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchView.mode == 1) {
                    // Deltas are measured from the previous move event, not from touch-down.
                    float dx = curr.x - touchView.last.x;
                    float dy = curr.y - touchView.last.y;
                    float fitWidth = Math.round(touchView.origWidth * touchView.scale);
                    float fitHeight = Math.round(touchView.origHeight * touchView.scale);

                    // Image < screen
                    if (fitWidth < touchView.viewWidth) {
                        dx = 0;
                        if ((y + dy) > 0) {
                            dy = -y;
                        }
                        else if ((y + dy) < -touchView.maxOffsetY) {
                            dy = -(y + touchView.maxOffsetY);
                        }
                    }
                    else if (fitHeight < touchView.viewHeight) {
                        // When only the height fits, vertical panning is blocked and horizontal
                        // translation is clamped the same way.
                        dy = 0;
                        if ((x + dx) > 0) {
                            dx = -x;
                        }
                        else if ((x + dx) < -touchView.maxOffsetX) {
                            dx = -(x + touchView.maxOffsetX);
                        }
                    }
                    else {
                        // Image > screen
                        if ((x + dx) > 0) {
                            // Larger than the view on both axes: each axis is clamped separately
                            // to its own limit.
                            dx = -x;
                        }
                        else if ((x + dx) < -touchView.maxOffsetX) {
                            dx = -(x + touchView.maxOffsetX);
                        }

                        if ((y + dy) > 0) {
                            dy = -y;
                        }
                        else if ((y + dy) < -touchView.maxOffsetY) {
                            dy = -(y + touchView.maxOffsetY);
                        }
                    }
                    touchView.matrix.postTranslate(dx, dy);
                    // Updating last makes the next move's delta relative to this position.
                    touchView.last.set(curr.x, curr.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                touchView.mode = 0;
                int moveX = (int) Math.abs(curr.x - touchView.start.x);
                int moveY = (int) Math.abs(curr.y - touchView.start.y);
                // Moving less than 3 pixels on both axes from touch-down counts as a click, so a 2
                // by 1 pixel wobble still fires performClick.
                if ((moveX < 3) && (moveY < 3)) {
                    touchView.performClick();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a second finger ends dragging until the next touch-down.
                touchView.mode = 0;
                break;
        }

        touchView.setImageMatrix(touchView.matrix);
        touchView.invalidate();

        // Always true, so the view receives the rest of the gesture.
        return result;
    }
}
