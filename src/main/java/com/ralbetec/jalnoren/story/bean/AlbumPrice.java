package com.ralbetec.jalnoren.story.bean;

/**
 * Price of an album as the album detail screens show it. The presenter fills it from the server's
 * price item; iconType is the price type, or -1 once the album is purchased. The screens read that
 * state as the price status (album detail) or the pay type (high-quality album detail).
 */
public class AlbumPrice {
    private int type;
    private long albumId;
    private String albumName;
    private String priceStr;
    private String oldPriceStr;
    private String discountStr;
    private int priceType;
    private int iconType;
    private float price;
    private boolean audition;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getOldPriceStr() {
        return oldPriceStr;
    }

    public void setOldPriceStr(String oldPriceStr) {
        this.oldPriceStr = oldPriceStr;
    }

    public String getDiscountStr() {
        return discountStr;
    }

    public void setDiscountStr(String discountStr) {
        this.discountStr = discountStr;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public int getPriceStatus() {
        return iconType;
    }

    public int getPayType() {
        return iconType;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isAudition() {
        return audition;
    }

    public void setAudition(boolean audition) {
        this.audition = audition;
    }
}
