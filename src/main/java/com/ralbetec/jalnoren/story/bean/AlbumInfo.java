/*
 * Holds one album's data as read from JSON by Gson, carries it between Android components as a
 * Parcelable, and tells a multi-type list adapter which row layout to use. The nested DetailItem
 * holds one small picture of the album with its play and animation flags, and a list of these
 * travels inside the album's parcel. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, or every later field is read from the wrong bytes. A few fields are
 * left out of the parcel and come back as defaults: albumMark, playRecordIndex, isCompleted, and
 * DetailItem's position. getItemType replaces the stored item type for picture-book albums shown
 * in picture-book style.
 */
package com.ralbetec.jalnoren.story.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralbetec.jalnoren.base.bean.PriceItem;
import com.ralbetec.jalnoren.core.mvp.BaseModel;

import java.util.List;

/**
 * 专辑数据
 */
public class AlbumInfo extends BaseModel implements MultiItemEntity, Parcelable, ListItem {

    /**
     * Row layout types for audio albums; getItemType hands these back unchanged from the itemType
     * field.
     */
    public static final int                             ITEM_TYPE_AUDIO_ALBUM_GRID_1 = 1;
    public static final int                             ITEM_TYPE_AUDIO_ALBUM_GRID_2 = 2;
    public static final int                             ITEM_TYPE_AUDIO_ALBUM_GRID_3 = 3;
    /**
     * Values of albumType, matching the field comment below: 0 for an album, 1 for a picture book.
     */
    public static final int                             TYPE_ALBUM                   = 0;
    public static final int                             TYPE_BOOK_ALBUM              = 1;
    /**
     * Values of the cover quality field, which starts at QUALITY_NORMAL unless JSON or a parcel
     * sets it.
     */
    public static final int                             QUALITY_NORMAL               = 0;
    public static final int                             QUALITY_HIGH                 = 1;
    /**
     * Values of uiType; only UI_TYPE_PIC_BOOK changes what getItemType returns.
     */
    public static final int                             UI_TYPE_DEFAULT              = 1;
    public static final int                             UI_TYPE_TOPIC                = 2;
    public static final int                             UI_TYPE_PIC_BOOK             = 3;

    /**
     * Row layout types for picture-book albums; GRID_1 is the one getItemType forces for
     * picture-book style.
     */
    public static final int                             ITEM_TYPE_BOOK_ALBUM_GRID_1 = 3;
    public static final int                             ITEM_TYPE_BOOK_ALBUM_GRID_2 = 4;

    /**
     * Android needs this to rebuild albums from a Parcel, and every instance goes through the
     * protected Parcel constructor.
     */
    public static final Creator<AlbumInfo> CREATOR =
        new Creator<AlbumInfo>() {
            @Override
            public AlbumInfo createFromParcel(Parcel in) {
                return new AlbumInfo(in);
            }

            @Override
            public AlbumInfo[] newArray(int size) {
                return new AlbumInfo[size];
            }
        };

    // 绘本专辑且为绘本样式时固定使用绘本条目类型
    @Override
    public int getItemType() {
        // Example: with albumType 1 and uiType 3 the result is 3 whatever itemType holds; with
        // albumType 0, or uiType 1 or 2, the stored itemType is returned, which is 0 if JSON never
        // set it.
        return TYPE_BOOK_ALBUM == albumType && UI_TYPE_PIC_BOOK == uiType ? ITEM_TYPE_BOOK_ALBUM_GRID_1 : itemType;
    }

    /**
     * One small picture from the album's set, with flags for whether it is playing and whether its
     * animation has run.
     */
    public static class DetailItem extends BaseModel implements Parcelable {

        /**
         * Rebuilds DetailItem entries when the album's list is read with createTypedArrayList.
         */
        public static final Creator<DetailItem> CREATOR =
            new Creator<DetailItem>() {
                @Override
                public DetailItem createFromParcel(Parcel source) {
                    return new DetailItem(source);
                }

                @Override
                public DetailItem[] newArray(int size) {
                    return new DetailItem[size];
                }
        };

        private String        img;
        private String        sourceUrl;
        /**
         * Position is not written to the parcel, so a DetailItem rebuilt from a parcel always has
         * position 0 until setPosition is called.
         */
        private int           position;
        private boolean       isPlaying;
        //是否播放了动画
        private boolean       isInitAnim;

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Booleans take one byte each, 1 for true and 0 for false; the Parcel constructor must
            // read these four values in exactly this order.
            dest.writeString(this.img);
            dest.writeString(this.sourceUrl);
            dest.writeByte(this.isPlaying ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isInitAnim ? (byte) 1 : (byte) 0);
        }

        public DetailItem() {
        }

        /**
         * Reads the same four values that writeToParcel writes; any byte other than 0 becomes
         * true.
         */
        protected DetailItem(Parcel in) {
            this.img = in.readString();
            this.sourceUrl = in.readString();
            this.isPlaying = in.readByte() != 0;
            this.isInitAnim = in.readByte() != 0;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isPlaying() {
            return isPlaying;
        }

        public void setPlaying(boolean playing) {
            isPlaying = playing;
        }

        public boolean isInitAnim() {
            return isInitAnim;
        }

        public void setInitAnim(boolean initAnim) {
            isInitAnim = initAnim;
        }
    }

    /**
     * Album id, parcelled as a long in the first slot.
     */
    private long             id;
    private String           name;
    private String           summary;
    private String           img;
    private String           img2;
    private String           bgImg;
    private String           tips;
    //类型 1普通样式 2带头部样式 3绘本样式
    @Deprecated
    private int              uiType;
    @Deprecated
    private int              itemType;
    @Deprecated
    private String           shareUrl;
    //小角标
    private int              iconType;
    //收藏进来的数据用于排序
    private long             sortIndex;
    //点击后的处理方式
    private int              goType;
    //播放次数
    private String           playCount;
    @Deprecated
    private SceneBean        scene;
    @Deprecated
    private String           webUrl;
    //专辑描述
    private String           albumDes;
    //专辑节目数
    private int              audioCount;
    //0专辑 1绘本
    private int              albumType;
    //排序位置
    private int              sort;
    //专辑封面 0普通 1高清
    @Deprecated
    private int              quality = QUALITY_NORMAL;
    //专辑的小图集合
    private List<DetailItem> detailItems;
    //价格信息
    private PriceItem        priceItem;
    //付费类型
    private int              priceType = 0;
    //支付类型
    private int              paymentType = 0;
    //是否已经喜欢
    private boolean          isLiked;
    //是否已收藏
    private boolean          isCollecting;
    //收藏日期
    private long             saveDate;
    //自定义标签
    @SerializedName(value = "customTag", alternate = {"mergeTag"})
    private String           customTag;
    //绘本专辑标记
    private String           albumMark;
    //是否能够下载绘本
    private boolean          canDownload;
    //专辑分类
    private int              categoryId;
    //播放记录位置
    private int              playRecordIndex;
    //专辑是否已播完
    private boolean          isCompleted;
    //内容的提供方
    @SerializedName("sourceType")
    private int              contentProviders = 0;
    //内容的提供方id
    @SerializedName("sourceID")
    private String           sourceID;
    //客户端标注
    private String           clientTag;

    /**
     * Every read here mirrors one write in writeToParcel at the same position and with the same
     * type, so a new parcelled field must be added at the same point in both methods.
     */
    protected AlbumInfo(Parcel in) {

        this.id = in.readLong();
        this.name = in.readString();
        this.summary = in.readString();
        this.img = in.readString();
        this.img2 = in.readString();
        this.bgImg = in.readString();
        this.tips = in.readString();
        this.uiType = in.readInt();
        this.itemType = in.readInt();
        this.iconType = in.readInt();
        this.sortIndex = in.readLong();
        this.goType = in.readInt();
        this.playCount = in.readString();
        // The SceneBean class loader lets the nested parcelable be found; a null written by
        // writeParcelable comes back as null.
        this.scene = in.readParcelable(SceneBean.class.getClassLoader());
        this.webUrl = in.readString();
        this.albumDes = in.readString();
        this.audioCount = in.readInt();
        this.albumType = in.readInt();
        this.sort = in.readInt();
        this.quality = in.readInt();
        // createTypedArrayList returns null when a null list was written, so detailItems may be
        // null after a round trip.
        this.detailItems = in.createTypedArrayList(DetailItem.CREATOR);
        this.priceItem = in.readParcelable(PriceItem.class.getClassLoader());
        this.priceType = in.readInt();
        this.paymentType = in.readInt();
        this.isLiked = in.readByte() != 0;
        this.isCollecting = in.readByte() != 0;
        this.saveDate = in.readLong();
        // shareUrl sits after saveDate in the parcel, not where the field is declared; this line
        // must stay in step with the write side.
        this.shareUrl = in.readString();
        this.customTag = in.readString();
        this.canDownload = in.readByte() != 0;
        this.categoryId = in.readInt();
        this.contentProviders = in.readInt();
        this.sourceID = in.readString();
        // albumMark, playRecordIndex and isCompleted are never read, so they stay null, 0 and
        // false on a rebuilt album.
        this.clientTag = in.readString();
    }

    /**
     * No-argument constructor for Gson and callers; fields keep their initial values, such as
     * quality QUALITY_NORMAL and priceType 0.
     */
    public AlbumInfo() {
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order defines the parcel layout that the Parcel constructor reads back field by
        // field.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.summary);
        dest.writeString(this.img);
        dest.writeString(this.img2);
        dest.writeString(this.bgImg);
        dest.writeString(this.tips);
        dest.writeInt(this.uiType);
        dest.writeInt(this.itemType);
        dest.writeInt(this.iconType);
        dest.writeLong(this.sortIndex);
        dest.writeInt(this.goType);
        dest.writeString(this.playCount);
        // Nested parcelables are written with the same flags this call received.
        dest.writeParcelable(this.scene, flags);
        dest.writeString(this.webUrl);
        dest.writeString(this.albumDes);
        dest.writeInt(this.audioCount);
        dest.writeInt(this.albumType);
        dest.writeInt(this.sort);
        dest.writeInt(this.quality);
        // writeTypedList writes a null list as a length of -1, so a null detailItems survives the
        // round trip as null.
        dest.writeTypedList(this.detailItems);
        dest.writeParcelable(this.priceItem, flags);
        dest.writeInt(this.priceType);
        dest.writeInt(this.paymentType);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCollecting ? (byte) 1 : (byte) 0);
        dest.writeLong(this.saveDate);
        // Written here, out of declaration order, to match where the Parcel constructor reads it.
        dest.writeString(this.shareUrl);
        dest.writeString(this.customTag);
        dest.writeByte(this.canDownload ? (byte) 1 : (byte) 0);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.contentProviders);
        dest.writeString(this.sourceID);
        // clientTag is the last slot; nothing after it is parcelled.
        dest.writeString(this.clientTag);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    /**
     * Only used by getItemType when the album is not a picture book in picture-book style, so
     * setting it there has no effect on the row type.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public long getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(long sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getGoType() {
        return goType;
    }

    public void setGoType(int goType) {
        this.goType = goType;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public SceneBean getScene() {
        return scene;
    }

    public void setScene(SceneBean scene) {
        this.scene = scene;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAlbumDes() {
        return albumDes;
    }

    public void setAlbumDes(String albumDes) {
        this.albumDes = albumDes;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public int getAlbumType() {
        return albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Reports the sort field as the position, so setSort changes what this returns.
     */
    public int getPosition() {
        return sort;
    }

    /**
     * May be null when JSON has no list or a null list was parcelled.
     */
    public List<DetailItem> getDetailItems() {
        return detailItems;
    }

    public void setDetailItems(List<DetailItem> detailItems) {
        this.detailItems = detailItems;
    }

    public PriceItem getPriceItem() {
        return priceItem;
    }

    public void setPriceItem(PriceItem priceItem) {
        this.priceItem = priceItem;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isCollecting() {
        return isCollecting;
    }

    public void setCollecting(boolean collecting) {
        isCollecting = collecting;
    }

    public long getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(long saveDate) {
        this.saveDate = saveDate;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Gson fills customTag from either the customTag or the mergeTag JSON key.
     */
    public String getCustomTag() {
        return customTag;
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    public String getAlbumMark() {
        // Null or empty both give "", so callers never get null; an album rebuilt from a parcel
        // always returns "" here because albumMark is not parcelled.
        return TextUtils.isEmpty(albumMark) ? "" : albumMark;
    }

    public void setAlbumMark(String albumMark) {
        this.albumMark = albumMark;
    }

    public boolean isCanDownload() {
        return canDownload;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getPlayRecordIndex() {
        return playRecordIndex;
    }

    /**
     * Returns this so calls can be chained, as with setCompleted and setClientTag.
     */
    public AlbumInfo setPlayRecordIndex(int playRecordIndex) {
        this.playRecordIndex = playRecordIndex;
        return this;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * Not parcelled, so a rebuilt album reports false until this is called again.
     */
    public AlbumInfo setCompleted(boolean completed) {
        isCompleted = completed;
        return this;
    }

    /**
     * Read from and written to the JSON key sourceType, not contentProviders.
     */
    public int getContentProviders() {
        return contentProviders;
    }

    public void setContentProviders(int contentProviders) {
        this.contentProviders = contentProviders;
    }

    /**
     * Read from and written to the JSON key sourceID.
     */
    public String getSourceID() {
        return sourceID;
    }

    public void setSourceID(String sourceID) {
        this.sourceID = sourceID;
    }

    public String getClientTag() {
        return clientTag;
    }

    /**
     * Returns this for chaining; unlike playRecordIndex and isCompleted, this value is carried
     * through the parcel.
     */
    public AlbumInfo setClientTag(String clientTag) {
        this.clientTag = clientTag;
        return this;
    }
}
