/*
 * Gives start-up one hook that takes a Context; init does nothing with it, so calling it has no
 * effect.
 */
package support.app;

import android.content.Context;

/**
 * Stand-in for the start-up hook of the maker's ad and consent SDKs, which are not part of this
 * build: it starts nothing.
 */
public class AppInitializer {
    public static void init(Context context) {
    }
}
