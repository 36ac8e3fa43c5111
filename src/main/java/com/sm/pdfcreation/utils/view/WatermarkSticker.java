/*
 * Draws watermark text as a sticker, using a gradient shader and an optional shadow. The setters
 * only configure one TextPaint. build() turns that paint's metrics into a fixed integer width and
 * height, so a setter called after build() changes the drawing but not the reported size until
 * build() runs again. draw() puts the baseline one ascent below the top padding, so the glyphs
 * start inside the measured box.
 */
package com.sm.pdfcreation.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import app.util.AppUtils;

import com.xiaopo.flying.sticker.Sticker;

/**
 * The watermark text as a sticker. Set the text, size, typeface, colours and shadow, then call
 * build(), which measures the text; until then the sticker has no size.
 */
public class WatermarkSticker extends Sticker {

    private final Context context;
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float padding;
    private int width;
    private int height;

    public WatermarkSticker(Context context) {
        this.context = context;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The size is in sp, as in the text field.
     */
    public void setFontSize(int size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics()));
    }

    /**
     * As TextView does, a style the typeface lacks is faked: bold by a thicker stroke, italic by a
     * skew.
     */
    public void setTypeface(Typeface typeface, int style) {
        Typeface styled = Typeface.create(typeface, style);
        paint.setTypeface(styled);
        // Style bits the caller asked for that the resolved typeface does not report. Example:
        // style BOLD (1) on a typeface whose getStyle() is NORMAL (0) leaves missing = 1, so fake
        // bold is turned on and the skew stays 0.
        int missing = style & ~styled.getStyle();
        paint.setFakeBoldText((missing & Typeface.BOLD) != 0);
        paint.setTextSkewX((missing & Typeface.ITALIC) != 0 ? -0.25f : 0);
    }

    public void setColors(int startColor, int endColor) {
        paint.setShader(AppUtils.createGradient(startColor, endColor));
    }

    /**
     * A radius of 0 draws no shadow.
     */
    public void setShadow(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
        // The shadow can reach radius plus the larger offset beyond the glyphs, and build() adds
        // this padding on every side. Example: radius 4, dx 2, dy -3 gives padding 7, so the box
        // grows by 14 each way.
        padding = radius + Math.max(Math.abs(dx), Math.abs(dy));
    }

    public WatermarkSticker build() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        width = (int) Math.ceil(paint.measureText(text) + 2 * padding);
        height = (int) Math.ceil(metrics.descent - metrics.ascent + 2 * padding);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawText(text, padding, padding - paint.getFontMetrics().ascent, paint);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
