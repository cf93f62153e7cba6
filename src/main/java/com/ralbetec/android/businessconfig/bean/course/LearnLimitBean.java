/*
 * Holds one int count that reads 0 until set; the setter accepts any value, negative ones
 * included.
 */
package com.ralbetec.android.businessconfig.bean.course;

public class LearnLimitBean {
    /**
     * 允许学习次数
     */

    private int unLimitCount;

    public int getUnLimitCount() {
        return unLimitCount;
    }

    public void setUnLimitCount(int unLimitCount) {
        this.unLimitCount = unLimitCount;
    }

}
