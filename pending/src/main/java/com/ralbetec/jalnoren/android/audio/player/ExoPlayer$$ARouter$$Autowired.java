/*
 * Fills the `audioUrlProvider` field of an `ExoPlayer` by asking ARouter for the service
 * registered at "/audio/source/url". `inject` must receive an `ExoPlayer`, or the cast fails.
 */
package com.ralbetec.jalnoren.android.audio.player;

import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.ralbetec.jalnoren.android.audio.provider.IAudioUrlProvider;

import com.alibaba.android.arouter.launcher.ARouter;

public class ExoPlayer$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ExoPlayer substitute = (ExoPlayer)target;
        // The navigation result is cast to `IAudioUrlProvider`, so whatever is registered at this
        // path must implement that interface or a `ClassCastException` follows.
        substitute.audioUrlProvider = (IAudioUrlProvider) ARouter.getInstance().build("/audio/source/url").navigation();
    }
}
