/*
 * Static helpers that take an ad service to show, register, unregister, preload or hide an ad;
 * every method body is empty.
 */
package ad;

import com.ralbetec.android.game.adapter.ad.IAdService;

public final class AdServiceHelper {

    public static void showAd(IAdService adService) {}

    public static void registerAdService(IAdService adService) {}

    public static void unregisterAdService(IAdService adService) {}

    public static void preloadAd(IAdService adService) {}

    public static void hideAd(IAdService adService) {}
}
