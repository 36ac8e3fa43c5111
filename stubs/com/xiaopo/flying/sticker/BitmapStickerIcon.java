package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the sticker library's BitmapStickerIcon (com.xiaopo.flying.sticker), which no
 * registry here serves: a handle's image, its corner (gravity) and the event it starts.
 */
public class BitmapStickerIcon {

    private final Drawable drawable;
    private final int gravity;
    private Object iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    /**
     * Accepts any object; the library's setIconEvent takes a StickerIconEvent.
     */
    public void setIconEvent(Object iconEvent) {
        this.iconEvent = iconEvent;
    }
}
