/*
 * Pinch-zooms an image view by passing every touch event to a ScaleGestureDetector. The detector's
 * listener multiplies a running scale by each step's factor, clamps it, and applies it as the
 * view's scaleX and scaleY about the fingers' focus point, leaving the bitmap and layout size
 * untouched.
 */
package com.sm.pdfcreation.gallery.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms (1x to 4x) around the fingers with a pinch.
 */
public class ZoomableImageView extends AppCompatImageView {

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at 3.5 a factor of 1.2 gives 4.2, clamped to 4; pinching in stops at 1,
                // so the view never shrinks below its laid-out size.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taking the whole gesture lets the second finger reach the detector; the pager still
        // intercepts a horizontal swipe.
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
