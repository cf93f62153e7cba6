/*
 * Binds each search result to a row of R.layout.search_item_app: logo, highlighted name,
 * introduction, an age, knowledge and size line, a download button, and a row click that opens
 * details. Each row view gets one download-aware ViewHolder, created on its first bind and cached
 * in the view's tag. Each holder is also added to holderList, so unregisterEvent can unregister
 * all of them. The list passed to the constructor is the one the adapter renders, so the owner
 * changes rows by changing that list and notifying.
 */
package com.ralbetec.jalnoren.android.search.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;

import com.ralbetec.jalnoren.android.search.R;
import com.ralbetec.jalnoren.android.search.app.bean.SearchAppResultBean;
import com.ralbetec.jalnoren.android.search.main.util.HighlightWordUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.core.imageloader.ImageLoaderManager;
import com.ralbetec.jalnoren.core.imageloader.config.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import com.ralbetec.jalnoren.core.service.apk.AppDownloadHelper;
import com.ralbetec.jalnoren.core.service.apk.AppDownloadHolder;
import com.ralbetec.jalnoren.core.service.apk.UpdateListeningHolder;
import com.ralbetec.jalnoren.core.service.util.AppModeUtil;
import com.ralbetec.jalnoren.core.service.util.activity.ActivityLauncher;
import com.ralbetec.jalnoren.core.service.util.activity.AppDetailParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果App适配器
 */
public class SearchAppResultAdapter extends BaseQuickAdapter<SearchAppResultBean, BaseViewHolder> {
    /**
     * Scratch reference reset on every convert call, so after binding it points to the holder of
     * the last row bound.
     */
    private ViewHolder viewHolder;
    /**
     * Gets one entry per distinct row view, because the tag check creates a holder only once per
     * itemView.
     */
    private List<UpdateListeningHolder> holderList = new ArrayList<>();
    /**
     * Shared by all rows. The default logo is shown both while loading and when loading fails.
     */
    private ImageLoadConfig build;

    public SearchAppResultAdapter( @Nullable List<SearchAppResultBean> data) {
        super(R.layout.search_item_app, data);
        // 初始化图标加载配置
        build = new ImageLoadConfig.Builder()
                .setPlaceholder(R.drawable.common_app_logo_default)
                .setError(R.drawable.common_app_logo_default)
                .build();
    }

    @Override
    protected void convert( BaseViewHolder helper, final SearchAppResultBean item) {
        // A recycled row keeps its tag, so its existing holder is reused instead of creating and
        // registering a new one.
        if (helper.itemView.getTag() == null) {
            viewHolder = new ViewHolder(helper.itemView, mContext, false);
            //加入集合，用于注销事件
            holderList.add(viewHolder);
            helper.itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) helper.itemView.getTag();
        }
        viewHolder.update(item);

        // 图标logo
        ImageLoaderManager.getInstance().loadImage(helper.getView(R.id.search_iv_app_logo), item.getLogo(), build);
        // app名字
        String appName = HighlightWordUtil.turnWordToLight(item.getAppName());
        // The highlighted name is parsed as HTML, so any markup it contains is rendered as styled
        // text rather than shown as tags.
        helper.setText(R.id.search_tv_app_name, Html.fromHtml(appName));
        // 简介
        helper.setText(R.id.search_tv_app_introduction, item.getAppInfo());
        // 大小、知识点、年龄信息
       String ageInfo = item.getAgePlus() == 0 ?
                mContext.getString(R.string.search_age_all) + item.getKnowledgePoint() + "  " + item.getSize() :
               item.getAgePlus() + mContext.getString(R.string.search_age) + item.getKnowledgePoint() + "  " + item.getSize();
        // An age of 0 uses the all-ages string. Otherwise the number comes first, e.g. agePlus 3
        // gives "3" + search_age + knowledge point + two spaces + size.
        helper.setText(R.id.search_tv_app_size, ageInfo);
        // 安装包及下载进度的处理
        helper.getView(R.id.search_btn_app_uninstall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This writes the darkened name back into the list item itself, so later binds of
                // this row start from the changed name.
                item.setAppName(HighlightWordUtil.turnWordToDark(item.getAppName()));
                AppDownloadHelper.onDownloadClick(mContext, item, null);
            }
        });

        //item点击事件
        helper.getConvertView().setOnClickListener(new DetailOnClickListener(item,helper.getLayoutPosition()));
    }

    /**
     * 详情页的点击事件,以及相关统计
     */
    private class DetailOnClickListener implements View.OnClickListener{
        SearchAppResultBean searchAppResultBean;
        int position;
        /**
         * Captures the item and its layout position at the time convert ran.
         */
        public DetailOnClickListener(SearchAppResultBean searchAppResultBean,int position) {
            this.searchAppResultBean=searchAppResultBean;
            this.position=position;
        }

        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            // Removes the <em> tags from the name for the analytics label. For example, ID 42 and
            // "<em>Math</em> Park" give the label "42_Math Park".
            String appName = searchAppResultBean.getAppName().replace("<em>", "").replace("</em>", "");//上报app名称
            AnalysisManager.getInstance().recordEvent(mContext, mContext.getResources().getString(R.string.search_analyse_search), "search_app_detail",searchAppResultBean.getAppID()+"_"+appName);
            // In micro-client mode the click is handed to AppDownloadHelper.onAppClick. Otherwise
            // the detail page is opened with the app key and its analytics page and position.
            if(AppModeUtil.isMicroClient()) {
               AppDownloadHelper.onAppClick(mContext, searchAppResultBean);
            }else{
                AppDetailParam appDetailParam=new AppDetailParam();
                appDetailParam.setAppKey(searchAppResultBean.getAppKey());
                appDetailParam.setOwnAnalysisPage(searchAppResultBean.getAppOwnAnalysisPage());
                appDetailParam.setOwnAnalysisPosition4Page(searchAppResultBean.getAppOwnAnalysisPosition4Page());
                ActivityLauncher.startAppDetail(appDetailParam);

            }
        }
    }

    /**
     * Calls unregister on each holder ever created. The list is not cleared here, so a second call
     * unregisters the same holders again.
     */
    public void unregisterEvent() {
        for (UpdateListeningHolder holderService : holderList) {
            holderService.unregister();
        }
    }

    class ViewHolder extends AppDownloadHolder {

        public ViewHolder(View itemView, Context context, boolean needscreenWidth) {
            super(itemView, context, needscreenWidth);
        }

        @Override
        public int getDownloadInfoTextViewId() {
            // 0 is not a resource id, so no download-info text view is given to the base holder.
            return 0;
        }

        @Override
        public int getAppDownloadViewId() {
            // This is the same button that convert gives its download click listener to.
            return R.id.search_btn_app_uninstall;
        }
    }
}
