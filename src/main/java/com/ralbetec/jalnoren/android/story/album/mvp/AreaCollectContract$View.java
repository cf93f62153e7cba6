/*
 * View side of the area collection screen. It receives the page number, the raw server data and
 * the built items in one call.
 */
package com.ralbetec.jalnoren.android.story.album.mvp;

import com.ralbetec.jalnoren.base.bean.v2.AreaDataServerBean;
import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;

import java.util.List;

public interface AreaCollectContract$View extends BaseView {
    void showAreaItems(int page, AreaDataServerBean data, List<AlbumAudioHybridBean> items);
}
