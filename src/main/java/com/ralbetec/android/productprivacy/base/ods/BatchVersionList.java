package com.ralbetec.android.productprivacy.base.ods;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer to the batch version request: the current version of each asked article type.
 */
public class BatchVersionList {
    @SerializedName("UpdateVerList")
    private List<BatchVersionBean> updateVerList;

    public List<BatchVersionBean> getUpdateVerList() {
        return updateVerList;
    }

    public static class BatchVersionBean {
        @SerializedName("ArticleType")
        private int articleType;
        @SerializedName("UpdateVer")
        private String updateVer;

        public int getArticleType() {
            return articleType;
        }

        public String getUpdateVer() {
            return updateVer;
        }
    }
}
