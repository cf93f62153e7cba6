/*
 * Singleton that builds the default prompt settings, fills missing text and sound paths from
 * string resources, and reads or writes the config as JSON in the key-value store. Lookups go
 * through the global config provider. preDownloadTipMp3s hands every configured prompt to the
 * downloader so its sound is on disk before first use.
 */
package com.ralbetec.android.businessconfig.bean.vipplayernotifyconfig;

import android.text.TextUtils;

import logging.Logger2;
import common.KeyValueStore;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.businessconfig.base.R;
import com.ralbetec.android.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员专享提示 帮助类（控制下载，获取配置）
 *
 */
public class VipNotifyHelper {

    /**
     * One downloader for the singleton, so its target directory is resolved once.
     */
    private VipNotifyMp3Downloader downloader = new VipNotifyMp3Downloader();

    /**
     * Builds one bean for each show index 1, 2 and 3, each filled with its default text and sound
     * path. VipNotifyConfigBean's constructor relies on this for its starting list.
     */
    public List<VipPlayerNotifyBean> createDefaultNotifyList(){
        List<VipPlayerNotifyBean> resultList = new ArrayList<>();

        // 1 视频播放
        // 2 音频播放
        // 3 应用
        for(int i = 1; i < 4; i++) {
            VipPlayerNotifyBean defaultNotifyBean = new VipPlayerNotifyBean();
            // 设置各个提示界面需要展示的模块
            defaultNotifyBean.setShowIndex(i);
            // 填充各个模块的默认配置
            fillDefaultNode(defaultNotifyBean);
            resultList.add(defaultNotifyBean);
        }

        return resultList;
    }

    /**
     * 下发配置提示语没填的,填充 ，本地默认值
     * @param vipDetailTipsNode
     */
    public void fillDefaultNode(VipPlayerNotifyBean vipDetailTipsNode){
        // Title and content are filled together, and only when the title is empty, so a bean with
        // a title but no content keeps its empty content. The mp3 file path is overwritten with
        // the resource default on every call for indexes 1 to 3. Other indexes are left unchanged.
        int showIndex = vipDetailTipsNode.getShowIndex();
        if (showIndex == VipNotifyConstants.VIDEO_NOTIFY){
            if (TextUtils.isEmpty(vipDetailTipsNode.getTitle())){
                vipDetailTipsNode.setTitle(AppContextHolder.getContext().getString(R.string.common_video_vip_notify_title));
                vipDetailTipsNode.setContent(AppContextHolder.getContext().getString(R.string.common_video_vip_notify_content));
            }
            vipDetailTipsNode.setMp3FilePath(AppContextHolder.getContext().getString(R.string.common_video_vip_tip_mp3_path));

        }else if (showIndex == VipNotifyConstants.AUDIO_NOTIFY){
            if (TextUtils.isEmpty(vipDetailTipsNode.getTitle())){
                vipDetailTipsNode.setTitle(AppContextHolder.getContext().getString(R.string.common_video_vip_notify_title));
                vipDetailTipsNode.setContent(AppContextHolder.getContext().getString(R.string.common_audio_vip_notify_content));
            }
            vipDetailTipsNode.setMp3FilePath(AppContextHolder.getContext().getString(R.string.common_audio_vip_tip_mp3_path));

        }else if (showIndex == VipNotifyConstants.APP_NOTIFY){
            if (TextUtils.isEmpty(vipDetailTipsNode.getTitle())){
                vipDetailTipsNode.setTitle(AppContextHolder.getContext().getString(R.string.common_video_vip_notify_title));
                vipDetailTipsNode.setContent(AppContextHolder.getContext().getString(R.string.common_app_vip_notify_content));
            }
            vipDetailTipsNode.setMp3FilePath(AppContextHolder.getContext().getString(R.string.common_app_vip_tip_mp3_path));
        }
    }

    /**
     * There is no null check on the global config here, unlike in preDownloadTipMp3s.
     */
    public VipPlayerNotifyBean getAppNotifyBean(){
        VipNotifyConfigBean vipNotifyConfigBean = GlobalConfigDataProvider.getInstance().getVipNotifyConfigBean();
        return vipNotifyConfigBean.getAppNotifyBean();
    }

    public VipPlayerNotifyBean getAudioNotifyBean(){
        VipNotifyConfigBean vipNotifyConfigBean = GlobalConfigDataProvider.getInstance().getVipNotifyConfigBean();
        return vipNotifyConfigBean.getAudioNotifyBean();
    }

    /**
     * 会员专享提示配置本地缓存获取
     * 本地默认值
     */
    public VipNotifyConfigBean getCacheBean() {
        // An empty or absent cache and JSON that fails to parse both give a fresh config holding
        // the three defaults.
        String cachStr = KeyValueStore.getInstance().getString(VipNotifyConstants.KEY_VIP_NOTIFY_CACHE,"");
        VipNotifyConfigBean cacheBean;
        try {
            if(TextUtils.isEmpty(cachStr)){
                cacheBean = new VipNotifyConfigBean();
            }
            else{
                cacheBean = GsonUtils.fromJson(cachStr,VipNotifyConfigBean.class);
            }

        }
        catch (Exception e){
            e.printStackTrace();
            cacheBean = new VipNotifyConfigBean();
        }
        return cacheBean;
    }



    public VipPlayerNotifyBean getVideoNotifyBean(){
        VipNotifyConfigBean vipNotifyConfigBean = GlobalConfigDataProvider.getInstance().getVipNotifyConfigBean();
        return vipNotifyConfigBean.getVideoNotifyBean();
    }


    /**
     * 预先下载提示mp3,避免第一次出现无法提示
     */
    public void preDownloadTipMp3s(){
        // A null global config is logged and skipped. Otherwise each entry is queued for download
        // with no callback and no playback afterwards.
        VipNotifyConfigBean vipNotifyConfigBean = GlobalConfigDataProvider.getInstance().getVipNotifyConfigBean();
        if (vipNotifyConfigBean == null) {
            Logger2.info("VipNotify","预下载失败： vipPlayer 配置为空");
            return;
        }
        for(VipPlayerNotifyBean item : vipNotifyConfigBean.getVipPlayerNotify()){
            downloader.downloadTip(item,null,false);
        }
    }

    //region 单例模式
    private VipNotifyHelper(){
    }
    /**
     * The holder class is initialised on first use of getInstance, which creates the instance.
     */
    public static VipNotifyHelper getInstance(){
        return Holder.instance;
    }
    static class Holder{
        public static final VipNotifyHelper instance = new VipNotifyHelper();
    }
    //endregion

    public void updateVipNotifyCache(VipNotifyConfigBean vipNotifyConfigBean){
        // Stores the config as JSON under the same key getCacheBean reads.
        KeyValueStore.getInstance().putString(VipNotifyConstants.KEY_VIP_NOTIFY_CACHE, GsonUtils.toJson(vipNotifyConfigBean));

    }

}
