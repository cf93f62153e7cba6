/*
 * Holds one audio entry: its id and names, album and category, publish state, pricing, sort
 * values, and download and playback state. It exposes these through its own getters and setters
 * and through the AudioItem, MultiItemEntity and ListItem interfaces. Instances are passed around
 * as a Parcelable, so writeToParcel and the Parcel constructor must move fields in the same order,
 * and only some fields are carried. getPublishTimeFormatted turns the stored publishTime text into
 * a display string for entries that are not yet published, and hands future times to
 * formatPublishTime. compareTo orders entries by sortIndex.
 */
package com.ralbetec.jalnoren.story.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

import logging.Logger2;

import com.ralbetec.jalnoren.android.download.DownloadState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import audiodownload.AudioItem;

import app.keys.JsonUtils;

public class AudioInfo extends BaseModel
        implements AudioItem, Parcelable, Comparable<AudioInfo>,MultiItemEntity, ListItem{
    /**
     * 已发布音频
     */
    public static final int TYPE_PUBLISHED = 0;

    /**
     * 预发布音频
     */
    public static final int TYPE_PRE_PUBLISH = 1;

    /**
     * 预听音频
     */
    public static final int TYPE_PRE_LISTEN = 2;

    @Deprecated(since = "现有后台已无此类型配置")
    public static final int TYPE_HERALD = 3;

    /**
     * 喜马拉雅音频
     */
    public static final int TYPE_XMLY_HERALD = 4;

    /**
     * 音频ID
     */
    private long id;
    /**
     * 音频名称
     */
    private String name;
    /**
     * Returned by both getSubName and getAudioSecondName, and parcelled right after name.
     */
    private String subName;
    /**
     * 音频时长
     */
    private int time;
    /**
     * 音频播放次数
     */
    private String playCount;
    /**
     * 音频所属专辑id
     */
    private long albumId;
    /**
     * 音频所属专辑名称
     */
    private String albumName;
    /**
     * 音频所属栏目id
     */
    private int cateId;

    /**
     * 音频核心数据 publishType(0已发布，1预发布，2预听音频)
     */
    private int publishType = TYPE_PUBLISHED;
    /**
     * 音频图片
     */
    private String img;
    /**
     * 音频来源
     */
    private int goType;
    /**
     * 音频排序号
     */
    private Integer sortIndex;
    /**
     * This class only stores, parcels and returns this value; it is written as a float between
     * sortIndex and sort.
     */
    private float skip;
    /**
     * 排位
     */
    private int sort;
    /**
     * 音频预发布时间
     */
    private String publishTime;

    /**
     * 这个字段是预告音频的字段
     */
    private String heraldSourceUrl;

    /**
     * 播放状态
     */
    private int playState;

    /**
     * 音频下载状态
     */
    private int audioDownloadState;
    /**
     * 音频下载任务
     */
    private DownloadInfo downloadInfo;

    /**
     * Parcelled as the enum ordinal, with -1 for null, so the DownloadState constant order must
     * be the same where the parcel is written and where it is read.
     */
    private DownloadState state;
    /**
     * Parcelled as a long right after the download state ordinal; this class only stores and
     * returns it.
     */
    private long saveDate;

    /**
     * 评论数
     */
    private String commentCount;

    /**
     * 价格类型
     */
    private int priceType = 0;
    /**
     * Both this field and auditionType start at 0 and are parcelled after priceType, paymentType
     * first.
     */
    private int paymentType = 0;
    private int auditionType = 0;

    //tag类型
    private int iconType;

    /**
     * 分享Url
     */
    private String shareUrl;

    /**
     * 内容提供方
     */
    private int contentProviders = 0;

    /**
     * 喜马拉雅音频ID
     */

    private String sourceID;

    /**
     * 设备播放状态
     */
    private int elreZoState;


    /**
     * 是否展示付费指南
     */
    private boolean showPayGuide;

    /**
     * 音频版权
     */
    private int copyright = 10;

    /**
     * 条目项类型
     */
    private int itemType;

    /**
     * 专辑类型
     */
    private int audioAlbumType = 1;

    public int getAudioAlbumType() {
        return audioAlbumType;
    }

    /**
     * Fixed to true for every instance; no field changes the result.
     */
    @Override
    public boolean isCanParseDownloadTask() {
        return true;
    }

    /**
     * Returns this so setters can be chained. audioAlbumType starts at 1 and is not written to the
     * parcel, so a copy restored from a Parcel reads 1 again.
     */
    public AudioInfo setAudioAlbumType(int audioAlbumType) {
        this.audioAlbumType = audioAlbumType;
        return this;
    }

    /**
     * This is the view type the multi-item adapter reads. itemType is not parcelled, so a copy
     * restored from a Parcel reports 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isShowPayGuide() {
        return showPayGuide;
    }

    public void setShowPayGuide(boolean showPayGuide) {
        this.showPayGuide = showPayGuide;
    }

    public int getContentProviders() {
        return contentProviders;
    }

    public void setContentProviders(int contentProviders) {
        this.contentProviders = contentProviders;
    }

    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public int getElreZoState() {
        return elreZoState;
    }

    public void setElreZoState(int elreZoState) {
        this.elreZoState = elreZoState;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * 歌词链接
     */
    private String lrcUrl;
    private String audioContent;

    public AudioInfo() {
    }



    /**
     * 修改发布时间至24小时制
     */
    private String formatPublishTime(String publishTime) {
        // Null or empty input returns an empty string before any parsing happens.
        if (TextUtils.isEmpty(publishTime)) {
            return "";
        }
        String simpleDataFormat = "yyyy-MM-dd HH:mm:ss";
        // Input must match yyyy-MM-dd HH:mm:ss and is read in the device's default locale and time
        // zone. The output form drops the year and the seconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(simpleDataFormat);
        //结构化发布时间成 X月X日X时X分
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM月dd日HH时mm分");
        Calendar nowCalendar = Calendar.getInstance();
        Calendar inputCalendar = Calendar.getInstance();
        String newDateTime;
        // The string is parsed twice, once to set inputCalendar and once to build the output text.
        // If either parse fails, the method returns an empty string.
        try {
            //构造时间点
            inputCalendar.setTimeInMillis(simpleDateFormat.parse(publishTime).getTime());
            //格式化时间点
            newDateTime = outputFormat.format(simpleDateFormat.parse(publishTime));
        } catch (ParseException e) {
            // The stack trace is printed, and the caller gets an empty string instead of an
            // exception.
            e.printStackTrace();
            return "";
        }
        //计算差距天数
        long betweenDays = inputCalendar.get(Calendar.DAY_OF_YEAR) - nowCalendar.get(Calendar.DAY_OF_YEAR);
        Logger2.log("AudioPrePublishShareManager->formatPublishTime>>>距离当前手机时间的时间戳 : " + betweenDays);
        Logger2.log("AudioPrePublishShareManager->formatPublishTime>>>计算得到差距天数 : " + betweenDays);
        String dayDesc = "";
        //判断是否在同一年内
        if(nowCalendar.get(Calendar.YEAR) == inputCalendar.get(Calendar.YEAR) && betweenDays >= 0){
            if (betweenDays == 0) {
                dayDesc = "今天";
            } else if (betweenDays == 1) {
                dayDesc = "明天";
            } else if (betweenDays == 2) {
                dayDesc = "后天";
            }
        }
        if (TextUtils.isEmpty(dayDesc)) {
            return newDateTime;
        }
        return dayDesc + newDateTime;
    }

    /**
     * Entries with publishType TYPE_PUBLISHED always get an empty string. For other types, a
     * publishTime already in the past is returned unchanged in its stored yyyy-MM-dd HH:mm:ss
     * form, and a future one goes through formatPublishTime. A ParseException also gives an empty
     * string.
     */
    public String getPublishTimeFormatted() {
        if (publishType == TYPE_PUBLISHED) {
            return "";
        }
        String simpleDataFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(simpleDataFormat);
        long time = System.currentTimeMillis();
        try {
            long time2 = simpleDateFormat.parse(publishTime).getTime();
            if (time > time2) {
                return publishTime;
            } else {
                return formatPublishTime(publishTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The write order here is the wire format, and the Parcel constructor must read in exactly the
     * same order. audioDownloadState, downloadInfo, showPayGuide, itemType, audioAlbumType, lrcUrl
     * and audioContent are not written, so a restored copy holds their declared defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.subName);
        dest.writeInt(this.time);
        dest.writeString(this.playCount);
        dest.writeLong(this.albumId);
        dest.writeString(this.albumName);
        dest.writeInt(this.cateId);
        dest.writeInt(this.publishType);
        dest.writeString(this.img);
        dest.writeInt(this.goType);
        // writeValue is used because sortIndex is a boxed Integer that may be null; readValue in
        // the constructor brings back null as well.
        dest.writeValue(this.sortIndex);
        dest.writeFloat(this.skip);
        dest.writeInt(this.sort);
        dest.writeString(this.publishTime);
        dest.writeString(this.heraldSourceUrl);
        dest.writeInt(this.playState);
        dest.writeInt(this.state == null ? -1 : this.state.ordinal());
        dest.writeLong(this.saveDate);
        dest.writeString(this.commentCount);
        dest.writeInt(this.priceType);
        dest.writeInt(this.paymentType);
        dest.writeInt(this.auditionType);
        dest.writeInt(this.iconType);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.contentProviders);
        dest.writeString(this.sourceID);
        dest.writeInt(this.elreZoState);
        dest.writeInt(copyright);
    }

    /**
     * Orders entries by sortIndex, ascending. Both objects need a non-null sortIndex, because
     * Integer.compareTo is called directly on one and with the other.
     */
    @Override
    public int compareTo(AudioInfo o) {
        return getSortIndex().compareTo(o.getSortIndex());
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must be added at the same
     * position in both. Declared field initializers run first, so fields not read here keep values
     * such as audioAlbumType 1.
     */
    protected AudioInfo(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.subName = in.readString();
        this.time = in.readInt();
        this.playCount = in.readString();
        this.albumId = in.readLong();
        this.albumName = in.readString();
        this.cateId = in.readInt();
        this.publishType = in.readInt();
        this.img = in.readString();
        this.goType = in.readInt();
        this.sortIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.skip = in.readFloat();
        this.sort = in.readInt();
        this.publishTime = in.readString();
        this.heraldSourceUrl = in.readString();
        this.playState = in.readInt();
        int tmpState = in.readInt();
        this.state = tmpState == -1 ? null : DownloadState.values()[tmpState];
        this.saveDate = in.readLong();
        this.commentCount = in.readString();
        this.priceType = in.readInt();
        this.paymentType = in.readInt();
        this.auditionType = in.readInt();
        this.iconType = in.readInt();
        this.shareUrl = in.readString();
        this.contentProviders = in.readInt();
        this.sourceID = in.readString();
        this.elreZoState = in.readInt();
        this.copyright = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public long getAlbumId() {
        return albumId;
    }

    // ======== audio info interface implementation =======================
    @Override
    public long getAudioAlbumID() {
        // Returns the same value as getAlbumId. The getAudio* methods below map the AudioItem
        // names onto fields of this class.
        return albumId;
    }

    @Override
    public String getAudioAlbumName() {
        return albumName;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAudioContent() {
        return audioContent;
    }

    public void setAudioContent(String audioContent) {
        this.audioContent = audioContent;
    }



    /**
     * Returns JsonUtils.toJson4 applied to this whole object, not the audioContent field.
     */
    @Override
    public String getAudioContentUrl() {
        return JsonUtils.toJson4(this);
    }

    @Override
    public int getAudioDownloadState() {
        return audioDownloadState;
    }

    /**
     * Narrows the long id to int, so an id above 2147483647 wraps around; getId keeps the full
     * long.
     */
    @Override
    public int getAudioID() {
        return (int) id;
    }

    @Override
    public String getAudioImage() {
        return img;
    }

    @Override
    public String getAudioName() {
        return name;
    }

    @Override
    public int getAudioPlayLength() {
        return time;
    }

    @Override
    public String getAudioSecondName() {
        return subName;
    }

    @Override
    public int getAudioUrlSourceType() {
        // Fixed at 0 for every instance.
        return 0;
    }

    public int getAuditionType() {
        return auditionType;
    }

    public int getCateId() {
        return cateId;
    }

    /**
     * Returns the same value as getContentProviders.
     */
    public int getContentProvider() {
        return contentProviders;
    }

    @Override
    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    @Deprecated(since = "v4.5.1")
    public int getGoType() {
        return goType;
    }

    public String getHeraldSourceUrl() {
        return heraldSourceUrl;
    }

    public int getIconType() {
        return iconType;
    }

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getLrcUrl() {
        return lrcUrl;
    }

    public String getName() {
        return name;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public String getPlayCount() {
        return playCount;
    }

    public int getPlayState() {
        return playState;
    }

    public int getPosition() {
        // Returns sort, the same value as getSort.
        return sort;
    }

    public int getPriceType() {
        return priceType;
    }


    public String getPublishTime() {
        return publishTime;
    }

    public int getPublishType() {
        return publishType;
    }

    public long getSaveDate() {
        return saveDate;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public float getSkip() {
        return skip;
    }

    public int getSort() {
        return sort;
    }

    public Integer getSortIndex() {
        return sortIndex;
    }

    public DownloadState getState() {
        return state;
    }

    public String getSubName() {
        return subName;
    }

    public int getTime() {
        return time;
    }

    /**
     * 返回喜马拉雅音频id
     */
    public String getXmlyAudioId() {
        // Returns the same value as getSourceID.
        return sourceID;
    }

    public int getCopyright() {
        return copyright;
    }

    /**
     * Returns this for chaining, like setAudioAlbumType.
     */
    public AudioInfo setCopyright(int copyright) {
        this.copyright = copyright;
        return this;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }
    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
    /**
     * This value lives in memory only: it is not parcelled and is a separate field from the
     * DownloadState held in state.
     */
    @Override
    public void setAudioDownloadState(int audioDownloadState) {
        this.audioDownloadState = audioDownloadState;
    }
    public void setAuditionType(int auditionType) {
        this.auditionType = auditionType;
    }
    public void setCateId(int cateId) {
        this.cateId = cateId;
    }
    @Override
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
    public void setGoType(int goType) {
        this.goType = goType;
    }
    public void setHeraldSourceUrl(String heraldSourceUrl) {
        this.heraldSourceUrl = heraldSourceUrl;
    }
    public void setIconType(int iconType) {
        this.iconType = iconType;
    }
    public void setId(long id) {
        this.id = id;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public void setLrcUrl(String lrcUrl) {
        this.lrcUrl = lrcUrl;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }
    public void setPlayState(int playState) {
        this.playState = playState;
    }
    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }
    public void setSaveDate(long saveDate) {
        this.saveDate = saveDate;
    }
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    public void setSkip(float skip) {
        this.skip = skip;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
    public void setSortIndex(Integer sortIndex) {
        this.sortIndex = sortIndex;
    }
    public void setState(DownloadState state) {
        this.state = state;
    }
    public void setSubName(String subName) {
        this.subName = subName;
    }
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the protected Parcel constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<AudioInfo> CREATOR = new Parcelable.Creator<AudioInfo>() {
        @Override
        public AudioInfo createFromParcel(Parcel source) {
            return new AudioInfo(source);
        }

        @Override
        public AudioInfo[] newArray(int size) {
            return new AudioInfo[size];
        }
    };
}
