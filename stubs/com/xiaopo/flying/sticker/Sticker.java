package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

/**
 * Stand-in for the sticker library's Sticker (com.xiaopo.flying.sticker), which no registry here
 * serves: an item of a given size that StickerView draws over its content.
 */
public abstract class Sticker {

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();
}
