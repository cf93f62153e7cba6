/*
 * Builds and filters lists of share-menu entries, each identified by a type string such as
 * copylink or refresh. createDefaultItems produces the local actions, filterInstalled keeps only
 * the entries whose target app is present, and getCopyLink pulls the link back out of a built
 * list.
 */
package app.browser;

import android.text.TextUtils;

import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.DeviceUtils;
import com.ralbetec.android.util.RomUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享项
 */

public class ShareItem {
    /**
     * Every field starts as an empty string, so a freshly built item holds no nulls.
     */
    public String type = "";
    public String title = "";
    public String url = "";
    public String description = "";
    public String iconUrl = "";
    public String packageName = "";
    public String extra = "";

    public ShareItem() {

    }

    public ShareItem(String type, String url, String description) {
        this.type = type;
        this.url = url;
        this.description = description;
    }

    /**
     * Copies all seven fields into a new item; the fields are immutable strings, so changing the
     * copy's fields leaves the source untouched.
     */
    public static ShareItem copy(ShareItem item) {
        ShareItem shareItem = new ShareItem();
        shareItem.type = item.type;
        shareItem.description = item.description;
        shareItem.url = item.url;
        shareItem.packageName = item.packageName;
        shareItem.extra = item.extra;
        shareItem.iconUrl = item.iconUrl;
        shareItem.title = item.title;
        return shareItem;
    }

    public static List<ShareItem> emptyList(String title, String url) {
        return new ArrayList<>();
    }

    /**
     * Returns the url of the first copylink entry, or an empty string when the list is empty or
     * has no such entry.
     */
    public static String getCopyLink(List<ShareItem> list) {
        String url = "";
        for (ShareItem shareItem : list) {
            if ("copylink".equals(shareItem.type)) {
                url = shareItem.url;
                break;
            }
        }
        return url;
    }

    public static List<ShareItem> createDefaultItems(String noFindUrl) {
        List<ShareItem> list = new ArrayList<>();
        // The copylink entry is added only for a non-empty url, so a null or empty argument yields
        // just the remaining actions.
        if (!TextUtils.isEmpty(noFindUrl)) {
            list.add(new ShareItem("copylink", noFindUrl, ""));
        }
        list.add(new ShareItem("refresh", "", ""));
        // Screenshot is left out only when the device check is true and the SDK level is below 25.
        if(!RomUtils.isMeizu()
                || DeviceUtils.getSDKVersionCode() >= 25) { //魅族设备仅在 SDK 25 及以上提供截图
            list.add(new ShareItem("screenshot", "", ""));
        }
        list.add(new ShareItem("changesize", "", ""));
        return list;
    }

    /**
     * Keeps an entry only when its type is one of the cases below and that case's check passes;
     * any other type, including copylink and refresh, is dropped. For example, a weibo entry is
     * always removed when noWeibo is true.
     */
    public static List<ShareItem> filterInstalled(List<ShareItem> items, boolean noWeibo) {
        List<ShareItem> list = new ArrayList<>();
        for (ShareItem item : items) {
            switch (item.type) {
                case "weixin":
                case "wxmoments":
                case "wxmini":
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        list.add(item);
                    }
                    break;
                case "qq":
                    if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                        list.add(item);
                    }
                    break;
                case "qqzone":
                    // This entry passes if either of two packages is installed.
                    if (AppUtils.isAppInstalled("com.tencent.mobileqq") || AppUtils.isAppInstalled("com.qzone")) {
                        list.add(item);
                    }
                    break;
                case "weibo":
                    if (AppUtils.isAppInstalled("com.sina.weibo") && !noWeibo) {
                        list.add(item);
                    }
                    break;
                case "openlink":
                    list.add(item);
                    break;
            }
        }
        return list;
    }
}
