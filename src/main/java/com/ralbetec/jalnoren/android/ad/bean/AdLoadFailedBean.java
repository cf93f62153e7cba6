package com.ralbetec.jalnoren.android.ad.bean;

/**
 * A fill that failed to load: company, ad type and style. Equal fills are skipped on the next pick.
 */
public class AdLoadFailedBean {
    private final int pid;
    private final int adType;
    private final int fillStyle;

    public AdLoadFailedBean(int pid, int adType, int fillStyle) {
        this.pid = pid;
        this.adType = adType;
        this.fillStyle = fillStyle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdLoadFailedBean)) {
            return false;
        }
        AdLoadFailedBean other = (AdLoadFailedBean) o;
        return pid == other.pid && adType == other.adType && fillStyle == other.fillStyle;
    }

    @Override
    public int hashCode() {
        return (pid * 31 + adType) * 31 + fillStyle;
    }
}
