package com.ralbetec.jalnoren.android.ad.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.android.ad.base.AdConstant.PLACE;
import com.ralbetec.jalnoren.android.ad.base.AdConstant.PLATFORM;
import com.ralbetec.jalnoren.android.ad.base.AdConstant.TYPE;
import com.ralbetec.jalnoren.android.ad.api.ApiBannerManager;
import com.ralbetec.jalnoren.android.ad.gdt.GdtNativeExpressInterstitialManager;
import com.ralbetec.jalnoren.android.ad.gdt.GdtNativeManager;
import com.ralbetec.jalnoren.android.ad.gdt.GdtSplashManager;
import com.ralbetec.jalnoren.android.ad.own.OwnSplashManager;
import com.ralbetec.jalnoren.android.ad.tt.TTFeedNativeManager;
import com.ralbetec.jalnoren.android.ad.tt.TTNativeBannerManager;
import com.ralbetec.jalnoren.android.ad.tt.TTSplashManager;
import com.ralbetec.jalnoren.android.ad.xm.XMPreloadManager;
import com.ralbetec.jalnoren.android.ad.xm.XMSplashManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A fill's wrapper is chosen by its place type, company and ad type; a combination no wrapper serves gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void wrapperFollowsPlaceTypeCompanyAndAdType() {
        assertTrue(CommonUtil.getAdManagerInterface(PLACE.SPLASH, PLATFORM.GDT, TYPE.SPLASH, false) instanceof GdtSplashManager);
        assertTrue(CommonUtil.getAdManagerInterface(PLACE.SPLASH, PLATFORM.TT, TYPE.SPLASH, false) instanceof TTSplashManager);
        assertTrue(CommonUtil.getAdManagerInterface(PLACE.NATIVE, PLATFORM.GDT, TYPE.NATIVE, false) instanceof GdtNativeManager);
        assertTrue(CommonUtil.getAdManagerInterface(PLACE.NATIVE, PLATFORM.TT, TYPE.NATIVE, false) instanceof TTFeedNativeManager);
        assertTrue(CommonUtil.getAdManagerInterface(PLACE.INTERSTITIAL, PLATFORM.GDT, TYPE.NATIVE_EXPRESS, false)
                instanceof GdtNativeExpressInterstitialManager);
        assertTrue(CommonUtil.getAdManagerInterface(PLACE.BANNER, PLATFORM.TT, TYPE.NATIVE, false) instanceof TTNativeBannerManager);
        // a preloading interstitial has its own wrapper
        assertTrue(CommonUtil.getAdManagerInterface(PLACE.INTERSTITIAL, PLATFORM.XM, TYPE.INTERSTITIAL, true) instanceof XMPreloadManager);
        // a company with one wrapper for the place serves it whatever the ad type; madhouse and zx share the API one
        assertTrue(CommonUtil.getAdManagerInterface(PLACE.SPLASH, PLATFORM.XM, TYPE.SPLASH, false) instanceof XMSplashManager);
        assertTrue(CommonUtil.getAdManagerInterface(PLACE.SPLASH, PLATFORM.OWN, TYPE.NATIVE, false) instanceof OwnSplashManager);
        assertTrue(CommonUtil.getAdManagerInterface(PLACE.BANNER, PLATFORM.ZX, TYPE.BANNER, false) instanceof ApiBannerManager);
        assertTrue(CommonUtil.getAdManagerInterface(PLACE.BANNER, PLATFORM.MADHOUSE, TYPE.NATIVE, false) instanceof ApiBannerManager);
    }

    @Test
    public void noWrapperForAnotherAdTypeCompanyOrPreload() {
        // the TT splash serves the splash ad type only
        assertNull(CommonUtil.getAdManagerInterface(PLACE.SPLASH, PLATFORM.TT, TYPE.BANNER, false));
        // no wrapper for this company at all, nor for the wake place
        assertNull(CommonUtil.getAdManagerInterface(PLACE.SPLASH, PLATFORM.PEAR, TYPE.SPLASH, false));
        assertNull(CommonUtil.getAdManagerInterface(PLACE.WAKE, PLATFORM.GDT, TYPE.SPLASH, false));
        // GDT has no preloading interstitial
        assertNull(CommonUtil.getAdManagerInterface(PLACE.INTERSTITIAL, PLATFORM.GDT, TYPE.NATIVE, true));
        // the API companies serve no native place
        assertNull(CommonUtil.getAdManagerInterface(PLACE.NATIVE, PLATFORM.ZX, TYPE.NATIVE, false));
    }
}
