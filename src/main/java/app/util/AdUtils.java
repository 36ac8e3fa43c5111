/*
 * Ad hooks that screens call around their lifecycle; each one either hides the container it
 * receives or does nothing at all.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad network, which is not part of this build: the ad slots stay hidden and no
 * ad is loaded or shown, so nothing waits on one.
 */
public class AdUtils {

    public static void loadBannerAd(RelativeLayout adContainer, Activity activity) {
        // Hiding the banner container keeps it from taking up empty space in the layout.
        adContainer.setVisibility(View.GONE);
    }

    public static void loadInterstitialAd(Activity activity) {
    }

    public static void showInterstitialAd(Activity activity) {
    }

    public static void loadNativeAd(FrameLayout adContainer, boolean isLarge, Activity activity) {
        adContainer.setVisibility(View.GONE);
    }
}
