/*
 * Draws a bitmap scaled to fit and centred in the view, darkens everything outside a centred crop
 * frame, and outlines that frame. getFrame() works out the frame in bitmap pixels from the ratio,
 * so onDraw and getCroppedImage use one rule. onDraw maps the frame into view coordinates with the
 * same scale and offsets it used for the bitmap. Setting the bitmap or the ratio only invalidates,
 * and nothing is cached between draws.
 */
package com.sm.pdfcreation.utils.view.cropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop frame over it: the largest frame of the set
 * aspect ratio that fits the bitmap, centred. getCroppedImage gives the pixels under the frame.
 */
public class ImageCropView extends View {

    private Bitmap bitmap;
    private int ratioX = 1;
    private int ratioY = 1;
    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x88000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public Bitmap getViewBitmap() {
        return bitmap;
    }

    public void setAspectRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        invalidate();
    }

    /**
     * The frame in bitmap pixels.
     */
    private Rect getFrame() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int frameWidth = width;
        // First tries the full width. The long cast keeps width * ratioY from overflowing int
        // before the division. Example: 1000x800 at 16:9 gives a height of 562, which fits.
        int frameHeight = (int) ((long) width * ratioY / ratioX);
        // If that is too tall, height becomes the limit instead. Example: 1000x500 at 1:1 first
        // gives 1000 > 500, so the frame is 500x500, starting at left 250 and top 0.
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = (int) ((long) height * ratioX / ratioY);
        }
        // Keeps the frame at least one pixel each way, because Bitmap.createBitmap rejects a zero
        // width or height.
        frameWidth = Math.max(1, frameWidth);
        frameHeight = Math.max(1, frameHeight);
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        return new Rect(left, top, left + frameWidth, top + frameHeight);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect frame = getFrame();
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Uses the smaller of the two view-to-bitmap ratios so the whole bitmap shows. Example: a
        // 1000x500 bitmap in a 500x500 view gives 0.5, so it is drawn 500x250 with a top offset of
        // 125.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        RectF image = new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, image, null);
        Rect frame = getFrame();
        RectF shown = new RectF(left + frame.left * scale, top + frame.top * scale,
                left + frame.right * scale, top + frame.bottom * scale);
        // Four bands cover the image outside the frame: full-width strips above and below it, then
        // the left and right pieces between them, so no area is shaded twice.
        canvas.drawRect(image.left, image.top, image.right, shown.top, shadePaint);
        canvas.drawRect(image.left, shown.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, shown.top, shown.left, shown.bottom, shadePaint);
        canvas.drawRect(shown.right, shown.top, image.right, shown.bottom, shadePaint);
        canvas.drawRect(shown, framePaint);
    }
}
