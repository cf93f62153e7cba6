/*
 * Fills an ExoPlayback's audio URL provider by resolving, through ARouter, the service registered
 * under the path "/story/audio/source/url" whenever inject receives that playback object.
 */
package com.ralbetec.jalnoren.android.audio;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.jalnoren.android.audio.provider.IAudioUrlProvider;

public class ExoPlayback$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException when target is not an ExoPlayback.
        ExoPlayback substitute = (ExoPlayback)target;
        substitute.audioUrlProvider = (IAudioUrlProvider)ARouter.getInstance().build("/story/audio/source/url").navigation();
    }
}
