/*
 * Draws its image through its own matrix and redoes the fitting on each measure: the image is
 * scaled to fit the view and centred, and the zoom resets to 1, so any relayout undoes a zoom.
 * Gesture handling lives in TouchScaleListener and TouchDragListener, which are given this view.
 */
package com.JalreRex.app324579;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * TouchImageView
 * An image view that zooms with two fingers and pans with one, within the image's edges.
 */
public class TouchImageView extends ImageView {

    static final float MIN_SCALE = 1.0F;
    static final float MAX_SCALE = 3.0F;

    Matrix matrix = new Matrix();
    float[] matrixValues = new float[9];

    /**
     * 0 none, 1 drag, 2 zoom.
     */
    int mode = 0;
    PointF last = new PointF();
    PointF start = new PointF();

    /**
     * The zoom on top of the fitted image; 1 when the image just fits the view.
     */
    float scale = 1.0F;
    float minScale = MIN_SCALE;
    float maxScale = MAX_SCALE;
    float maxOffsetX;
    float maxOffsetY;
    float viewWidth;
    float viewHeight;
    /**
     * The empty space on each side of the fitted image.
     */
    float spaceX;
    float spaceY;
    /**
     * The fitted image's size at scale 1.
     */
    float origWidth;
    float origHeight;

    ScaleGestureDetector scaleDetector;


    public TouchImageView(Context context) {
        super(context);
        init(context);
    }


    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new TouchScaleListener(this, (byte) 0));
        setImageMatrix(matrix);
        // The MATRIX scale type makes the view draw with matrix rather than a scale type of its
        // own.
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new TouchDragListener(this));
    }


    /**
     * Fits the image to the view, centred, and resets the zoom.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        Drawable drawable = getDrawable();
        // With no drawable or no intrinsic size there is nothing to fit; the matrix stays as it
        // was.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // For a 1080x1920 view and a 540x540 image, fit is min(2, 3.56) = 2, giving a 1080x1080
        // image with spaceX 0 and spaceY 420.
        float fit = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        matrix.setScale(fit, fit);
        scale = 1.0F;
        spaceX = (viewWidth - fit * imageWidth) / 2.0F;
        spaceY = (viewHeight - fit * imageHeight) / 2.0F;
        matrix.postTranslate(spaceX, spaceY);
        // Equal to the fitted image size, 1080 by 1080 in that example.
        origWidth = viewWidth - 2.0F * spaceX;
        origHeight = viewHeight - 2.0F * spaceY;
        // Works out to origWidth*scale minus viewWidth, how far the zoomed image overhangs the
        // view; at scale 1 this is 0 or negative.
        maxOffsetX = viewWidth * scale - viewWidth - (spaceX * 2.0F * scale);
        maxOffsetY = viewHeight * scale - viewHeight - (spaceY * 2.0F * scale);
        setImageMatrix(matrix);
    }
}
