/*
 * Deletes a cached notification MP3 when the bean's download URL now names a different file than
 * its stored local path. Both values are reduced to a bare file name by getMp3Name before they are
 * compared.
 */
package com.ralbetec.android.businessconfig.bean.vipplayernotifyconfig;

import android.text.TextUtils;

import logging.Logger2;

import com.ralbetec.android.util.FileUtils;

import java.io.File;

public class VipNotifyMp3FileHelper {

    /**
     * The file is deleted only when the stored path is non-empty and its name differs from the
     * URL's name. If the path is empty, or the names match, the file is kept and only the values
     * are logged. A missing file is logged instead of deleted. Any exception from delete is
     * printed and not rethrown.
     */
    public static void deleteOldCache(VipPlayerNotifyBean vipPlayerNotifyBean) {
        String mp3Name = getMp3Name(vipPlayerNotifyBean.getMp3Url());
        String mp3FilePath = vipPlayerNotifyBean.getMp3FilePath();
        if (!TextUtils.isEmpty(mp3FilePath) && !mp3Name.equals(getMp3Name(mp3FilePath))) {
            File fileByPath = FileUtils.getFileByPath(mp3FilePath);
            if (fileByPath != null) {
                try {
                    Logger2.log("VipNotify", "删除成功 ===== : " + vipPlayerNotifyBean.getMp3FilePath());
                    fileByPath.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger2.log("VipNotify", "删除失败 =====文件不存在>>> " + vipPlayerNotifyBean.getMp3FilePath());
            }
        } else {
            Logger2.log("VipNotify", "不满足删除条件 ===== : mp3Name: " + mp3Name + "  filePath: " + mp3FilePath);
        }

    }

    /**
     * Returns the text between the last '/' and the last ".mp3". For example, "a/b/tip_v2.mp3"
     * gives "tip_v2". Null, empty, or input lacking either marker gives "", so two such inputs
     * count as the same name.
     */
    public static String getMp3Name(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            if (url.contains("/") && url.contains(".mp3")) {
                return url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".mp3"));
            } else {
                return "";
            }
        }
    }

}
