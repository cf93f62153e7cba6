package com.ralbetec.jalnoren.android.ad.api.bean;

import com.ralbetec.jalnoren.android.ad.bean.AdAppInfoBean;
import com.ralbetec.jalnoren.android.ad.bean.AdLinkInfoBean;

import java.util.List;

/**
 * One ad of an API ad company: its pictures, what a click does (invokType: 1 web page, 2 app download) and
 * where it leads (linkUrl, with the page's or the app's description), and the URLs to call when it is shown
 * and clicked.
 */
public class ApiAdResponseBean {
    private List<String> mainPicUrl;
    private int invokType;
    private String linkUrl;
    private AdLinkInfoBean linkInfo;
    private AdAppInfoBean appInfo;
    private List<String> viewUrlList;
    private List<String> clickUrlList;

    public List<String> getMainPicUrl() {
        return mainPicUrl;
    }

    public int getInvokType() {
        return invokType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public AdLinkInfoBean getLinkInfo() {
        return linkInfo;
    }

    public AdAppInfoBean getAppInfo() {
        return appInfo;
    }

    public List<String> getViewUrlList() {
        return viewUrlList;
    }

    public List<String> getClickUrlList() {
        return clickUrlList;
    }
}
