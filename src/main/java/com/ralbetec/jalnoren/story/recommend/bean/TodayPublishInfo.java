/*
 * Today's new releases section of the home payload. The presenter puts the whole object into a
 * single ITEM_TODAY_PUBLISH row, and only when items is non-empty. The other fields are carried
 * for display and navigation, and a nested Play holds a second audio list with its own goType.
 */
package com.ralbetec.jalnoren.story.recommend.bean;

import com.bumptech.glide.load.ImageHeaderParser;
import com.ralbetec.jalnoren.core.mvp.BaseBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import java.util.List;

/**
 * 今日新作数据
 */
public class TodayPublishInfo extends BaseBean {
    //聚合id
    private long id;
    //图片url
    private String img;
    //图片类型
    private ImageHeaderParser.ImageType imgType;
    //跳转类型
    private int goType;
    /**
     * The presenter checks only this list when deciding whether to add the row.
     */
    private List<AudioInfo> items;
    private Play play;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * The image type uses Glide's ImageHeaderParser.ImageType enum.
     */
    public ImageHeaderParser.ImageType getImgType() {
        return imgType;
    }

    public void setImgType(ImageHeaderParser.ImageType imgType) {
        this.imgType = imgType;
    }

    public int getGoType() {
        return goType;
    }

    public void setGoType(int goType) {
        this.goType = goType;
    }

    public List<AudioInfo> getItems() {
        return items;
    }

    public void setItems(List<AudioInfo> items) {
        this.items = items;
    }

    public Play getPlay() {
        return play;
    }

    public void setPlay(Play play) {
        this.play = play;
    }

    /**
     * Play is a non-static inner class, so creating one directly needs an enclosing instance, as
     * in outer.new Play().
     */
    public class Play extends BaseBean{
        private int goType;
        private List<AudioInfo> items;

        public List<AudioInfo> getItems() {
            return items;
        }

        public void setItems(List<AudioInfo> items) {
            this.items = items;
        }

        public int getGoType() {
            return goType;
        }

        public void setGoType(int goType) {
            this.goType = goType;
        }
    }
}
