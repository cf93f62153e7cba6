/*
 * Fills PlaybackManager's audioUrlProvider field by resolving the /story/audio/source/url route
 * through ARouter.
 */
package com.ralbetec.jalnoren.android.audio;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.jalnoren.android.audio.provider.IAudioUrlProvider;

public class PlaybackManager$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * The target must be a PlaybackManager because it is cast directly; the SerializationService
   * lookup is stored in a field that inject does not read.
   */
  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlaybackManager substitute = (PlaybackManager)target;
    substitute.audioUrlProvider = (IAudioUrlProvider) ARouter.getInstance().build("/story/audio/source/url").navigation();
  }
}
