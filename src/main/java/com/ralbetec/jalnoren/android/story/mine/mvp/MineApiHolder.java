/*
 * Builds a Retrofit proxy for an interface that declares no endpoints, and keeps it in a private
 * field.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.network.ApiClient;

public class MineApiHolder {
  private final MineApiHolder.MineEmptyApi api = ApiClient.getRetrofit().create(MineApiHolder.MineEmptyApi.class);

  /**
   * 暂无接口方法
   */
  interface MineEmptyApi {
  }
}
