/*
 * Holds one product price: a type code, the current and old prices each as a float plus a display
 * string, and a discount text. It implements Parcelable so Android can flatten it into a Parcel
 * and rebuild it through CREATOR and the protected Parcel constructor. Those two sides must agree
 * field for field.
 */
package com.ralbetec.jalnoren.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

/**
 * @Desc: 一条商品价格信息
 */
public class PriceItem extends BaseModel implements Parcelable {
    private int priceType;

    private float price;

    private String priceStr;

    private float oldPrice;

    private String oldPriceStr;

    private String discountStr;

    public PriceItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly.
        // Reordering, adding or removing a field on only one side shifts every later value read
        // back.
        dest.writeInt(this.priceType);
        dest.writeFloat(this.price);
        dest.writeString(this.priceStr);
        dest.writeFloat(this.oldPrice);
        dest.writeString(this.oldPriceStr);
        dest.writeString(this.discountStr);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A string written as
     * null comes back as null.
     */
    protected PriceItem(Parcel in) {
        this.priceType = in.readInt();
        this.price = in.readFloat();
        this.priceStr = in.readString();
        this.oldPrice = in.readFloat();
        this.oldPriceStr = in.readString();
        this.discountStr = in.readString();
    }

    /**
     * Android calls this creator to rebuild an instance from a Parcel and to allocate typed arrays
     * of PriceItem.
     */
    public static final Creator<PriceItem> CREATOR = new Creator<PriceItem>() {
        @Override
        public PriceItem createFromParcel(Parcel source) {
            return new PriceItem(source);
        }

        @Override
        public PriceItem[] newArray(int size) {
            return new PriceItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written into the Parcel.
        return 0;
    }

    public String getDiscountStr() {
        return discountStr;
    }

    public float getOldPrice() {
        return oldPrice;
    }

    public String getOldPriceStr() {
        return oldPriceStr;
    }

    public float getPrice() {
        return price;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setDiscountStr(String discountStr) {
        this.discountStr = discountStr;
    }

    public void setOldPrice(float oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setOldPriceStr(String oldPriceStr) {
        this.oldPriceStr = oldPriceStr;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
