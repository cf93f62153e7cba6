/*
 * Home payload that the presenter flattens into rows. Any section may be null, so the presenter
 * checks each one before adding rows.
 */
package com.ralbetec.jalnoren.story.recommend.bean;

import com.ralbetec.jalnoren.story.bean.BannerInfo;
import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class RecommendServerBean extends BaseBean {
    private UserInfo user;//用户信息
    private BannerInfo banner;// 轮播图
    private SceneInfos scene;// 推荐场景(场景帮我选)
    private TodayPublishInfo news;// 今日新作
    /**
     * Each entry in album becomes a column row, plus a scene row when that column has scenes.
     */
    private ColumnInfos album;// 专栏
    /**
     * The album id in media is saved by the presenter and drives later media paging.
     */
    private AudioRecommendInfo media;// 推荐听书

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public BannerInfo getBanner() {
        return banner;
    }

    public void setBanner(BannerInfo banner) {
        this.banner = banner;
    }

    public SceneInfos getScene() {
        return scene;
    }

    public void setScene(SceneInfos scene) {
        this.scene = scene;
    }

    public TodayPublishInfo getNews() {
        return news;
    }

    public void setNews(TodayPublishInfo news) {
        this.news = news;
    }

    public ColumnInfos getAlbum() {
        return album;
    }

    public void setAlbum(ColumnInfos album) {
        this.album = album;
    }

    public AudioRecommendInfo getMedia() {
        return media;
    }

    public void setMedia(AudioRecommendInfo media) {
        this.media = media;
    }
}
