/*
 * Data holder extending BaseBean with a URL and three integer fields, each exposed through an
 * unvalidated getter and setter.
 */
package com.ralbetec.jalnoren.android.audio.bean;

import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class OwnAudioUrlRetryBean extends BaseBean {

    private String Url;
    /**
     * Kept as an int rather than a boolean; nothing in this class interprets its values.
     */
    private int CanRetry;
    private int PolicyID;
    private int Rate;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getCanRetry() {
        return CanRetry;
    }

    public void setCanRetry(int canRetry) {
        CanRetry = canRetry;
    }

    public int getPolicyID() {
        return PolicyID;
    }

    public void setPolicyID(int policyID) {
        PolicyID = policyID;
    }

    public int getRate() {
        return Rate;
    }

    public void setRate(int rate) {
        Rate = rate;
    }
}
