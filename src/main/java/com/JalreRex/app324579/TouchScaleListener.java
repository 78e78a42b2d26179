/*
 * Pinch-zoom listener for TouchImageView that multiplies the shared scale by each gesture step,
 * clamps it between minScale and maxScale, recomputes the pan limits, and scales the image matrix.
 * When the scaled image fits the view on either axis it zooms around the view centre; otherwise it
 * zooms around the pinch focus point. On zoom-out, the translation is pulled back between the
 * negative pan limit and 0. It also sets mode to 2 at pinch start so the drag listener stops
 * panning.
 */
package com.JalreRex.app324579;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

/**
 * TouchScaleListener
 * The class that handles the pinch-zooming action of the user on the screen
 */
final class TouchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final TouchImageView touchView;


    private TouchScaleListener(TouchImageView touchImageView) {
        touchView = touchImageView;
    }


    /* package */ TouchScaleListener(TouchImageView touchImageView, byte b) {
        this(touchImageView);
    }


    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float origScale = touchView.scale;
        touchView.scale *= scaleFactor;
        if (touchView.scale > touchView.maxScale) {
            touchView.scale = touchView.maxScale;
            // After clamping, the factor is recomputed so the matrix gets only the step that
            // reaches the limit: scale 2.8 with max 3 and step 1.2 gives 3.36, clamped to 3, so
            // the factor becomes 3 / 2.8, about 1.07.
            scaleFactor = touchView.maxScale / origScale;
        }
        else if (touchView.scale < touchView.minScale) {
            touchView.scale = touchView.minScale;
            scaleFactor = touchView.minScale / origScale;
        }
        // Largest leftward translation: with viewWidth 400, scale 2 and spaceX 0, the image may
        // move 800 - 400 = 400 pixels; padding on both sides, scaled, shrinks the limit.
        touchView.maxOffsetX = (touchView.viewWidth * touchView.scale) - touchView.viewWidth
                - (touchView.spaceX * 2.0F * touchView.scale);
        touchView.maxOffsetY = (touchView.viewHeight * touchView.scale) - touchView.viewHeight
                - (touchView.spaceY * 2.0F * touchView.scale);

        // True if the scaled image fits the view on at least one axis, in which case zooming stays
        // centred on the view.
        if (((touchView.origWidth * touchView.scale) <= touchView.viewWidth)
                || ((touchView.origHeight * touchView.scale) <= touchView.viewHeight)) {
            touchView.matrix.postScale(scaleFactor, scaleFactor, touchView.viewWidth / 2.0F, touchView.viewHeight / 2.0F);

            if (scaleFactor < 1) {
                touchView.matrix.getValues(touchView.matrixValues);
                float x = touchView.matrixValues[Matrix.MTRANS_X];
                float y = touchView.matrixValues[Matrix.MTRANS_Y];
                if (scaleFactor < 1) {
                    // If the width fits, only the vertical translation is corrected; otherwise
                    // only the horizontal one.
                    if (Math.round(touchView.origWidth * touchView.scale) < touchView.viewWidth) {
                        if (y < -touchView.maxOffsetY) {
                            touchView.matrix.postTranslate(0, -(y + touchView.maxOffsetY));
                        }
                        else if (y > 0) {
                            touchView.matrix.postTranslate(0, -y);
                        }
                    }
                    else {
                        if (x < -touchView.maxOffsetX) {
                            touchView.matrix.postTranslate(-(x + touchView.maxOffsetX), 0);
                        }
                        else if (x > 0) {
                            touchView.matrix.postTranslate(-x, 0);
                        }
                    }
                }
            }
        }
        else {
            // Zooms around the fingers' focus point, which can shift the translation past the
            // limits, corrected below on zoom-out.
            touchView.matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            touchView.matrix.getValues(touchView.matrixValues);
            float x = touchView.matrixValues[Matrix.MTRANS_X];
            float y = touchView.matrixValues[Matrix.MTRANS_Y];

            if (scaleFactor < 1) {
                // Both axes are checked because the image is larger than the view on each.
                if (x < -touchView.maxOffsetX) {
                    touchView.matrix.postTranslate(-(x + touchView.maxOffsetX), 0);
                }
                else if (x > 0) {
                    touchView.matrix.postTranslate(-x, 0);
                }
                if (y < -touchView.maxOffsetY) {
                    touchView.matrix.postTranslate(0, -(y + touchView.maxOffsetY));
                }
                else if (y > 0) {
                    touchView.matrix.postTranslate(0, -y);
                }
            }
        }

        // Returning true tells the detector the step was handled, so the next scale factor is
        // measured from this point.
        return true;
    }


    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Mode 2 makes the drag listener skip panning while the pinch is under way.
        touchView.mode = 2;

        return true;
    }

}
