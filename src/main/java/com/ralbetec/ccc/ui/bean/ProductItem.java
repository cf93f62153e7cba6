/*
 * Pairs a scanned device record with optional product info for display, keeping a mutable status
 * that starts from the scanned record's status.
 */
package com.ralbetec.ccc.ui.bean;

import androidx.annotation.NonNull;

import com.ralbetec.ccc.core.model.ProductInfo;

import scan.ScanDeviceInfo;

public class ProductItem {
    private final ScanDeviceInfo detail;
    private final ProductInfo productInfo;
    /**
     * Seeded from detail.status; setStatus changes only this field, not the record held in detail.
     */
    private int status;

    /**
     * productInfo may be null; the product name and picture getters then return empty strings.
     */
    public ProductItem(@NonNull ScanDeviceInfo detail, ProductInfo productInfo) {
        this.detail = detail;
        this.productInfo = productInfo;
        status = detail.status;
    }

    /**
     * Equality and hashCode use detail alone, so items differing only in status or product info
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductItem that = (ProductItem) o;
        return detail.equals(that.detail);
    }

    public ProductItem self(){
        return this;
    }

    @NonNull
    public String getProductName(){
       return productInfo ==null?"":  productInfo.productName;
    }

    @NonNull
    public String getDevicePic(){
        return productInfo ==null?"":productInfo.devicePic;
    }


    public int getStatus() {
        return status;
    }

    public ScanDeviceInfo getDetail() {
        return detail;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int hashCode() {
        return  detail.hashCode();
    }
}
