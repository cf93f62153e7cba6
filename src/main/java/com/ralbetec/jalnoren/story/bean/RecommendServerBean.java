/*
 * Holds one recommendation payload made of six independent sections: column albums, banner,
 * recommended audio, today's releases, scenes and the user profile. Each section is its own model,
 * set and read through plain accessors. Nothing here is computed or checked, so a section that was
 * never set stays null and readers must test for it before use.
 */
package com.ralbetec.jalnoren.story.bean;

import com.ralbetec.jalnoren.core.mvp.BaseModel;
import com.ralbetec.jalnoren.story.recommend.bean.AudioRecommendInfo;

public class RecommendServerBean extends BaseModel{



    private ColumnInfos album;
    private BannerInfo banner;
    private AudioRecommendInfo media;
    /**
     * The news section is a TodayPublishInfo, which carries both its own audio list and a nested
     * play block.
     */
    private TodayPublishInfo news;
    private SceneInfos scene;
    private UserInfo user;

    public ColumnInfos getAlbum() {
        return album;
    }

    public BannerInfo getBanner() {
        return banner;
    }

    public AudioRecommendInfo getMedia() {
        return media;
    }

    public TodayPublishInfo getNews() {
        return news;
    }

    public SceneInfos getScene() {
        return scene;
    }

    public UserInfo getUser() {
        return user;
    }


    public void setAlbum(ColumnInfos album) {
        this.album = album;
    }

    public void setBanner(BannerInfo banner) {
        this.banner = banner;
    }

    public void setMedia(AudioRecommendInfo media) {
        this.media = media;
    }

    public void setNews(TodayPublishInfo news) {
        this.news = news;
    }

    public void setScene(SceneInfos scene) {
        this.scene = scene;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
