package com.xiaopo.flying.sticker;

/**
 * Stand-in for the sticker library's ZoomIconEvent (com.xiaopo.flying.sticker), which no registry
 * here serves: marks the handle that scales a sticker. StickerView's stand-in has no touch
 * handling, so it does nothing.
 */
public class ZoomIconEvent {
}
