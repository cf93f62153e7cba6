/*
 * Sets a PlaySourceController's audioUrlProvider field by resolving an ARouter route path and
 * casting the provider it returns to IAudioUrlProvider.
 */
package com.ralbetec.jalnoren.android.story.picbook.audio.media;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.jalnoren.android.story.picbook.audio.provider.IAudioUrlProvider;

public class PlaySourceController$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlaySourceController substitute = (PlaySourceController)target;
    // The field is assigned directly, so audioUrlProvider must not be private; a target of any
    // other class fails the cast above with ClassCastException.
    substitute.audioUrlProvider = (IAudioUrlProvider) ARouter.getInstance().build("/picbook/audio/source/url").navigation();
  }
}
