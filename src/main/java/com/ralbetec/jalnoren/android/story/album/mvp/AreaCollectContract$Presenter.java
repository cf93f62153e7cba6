/*
 * Presenter side of the area collection screen: it stores an area code and loads pages of
 * collected or filtered area data.
 */
package com.ralbetec.jalnoren.android.story.album.mvp;

import com.ralbetec.jalnoren.core.mvp.IPresenter;

public interface AreaCollectContract$Presenter extends IPresenter<AreaCollectContract$View> {
    void setAreaCode(String areaCode);

    void loadCollectData(int page, String dataId, boolean showLoading);

    void loadFilteredPage(int page, String area, String subArea, boolean showLoading);
}
