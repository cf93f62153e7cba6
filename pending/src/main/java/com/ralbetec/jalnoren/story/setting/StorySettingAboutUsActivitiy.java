package com.ralbetec.jalnoren.story.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetec.jalnoren.android.ad.base.BbAd;
import com.ralbetec.jalnoren.android.developer.util.DeveloperHelper;
import com.ralbetec.jalnoren.core.util.AppUtil;
import com.ralbetec.jalnoren.core.util.Logger;
import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.service.Router;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;
import com.ralbetec.android.util.ToastUtil;

import java.util.Calendar;

/**
 * Description : 关于我们
 */
public class StorySettingAboutUsActivitiy extends BaseActivity {

    private TextView leftView;
    private TextView titleView;
    private TextView rightView;

    @BindView(R.id.story_setting_about_us_tv_version)
    TextView tvVersion;
    @BindView(R.id.story_setting_about_us_tv_copyright)
    TextView tvCopyright;

    /**
     * Tap count for this activity instance only; just the exact values 7 and 10 act, so taps 8, 9
     * and 11 onward do nothing.
     */
    private int appIconClickCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.story_setting_about_us_activity;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setupToolbar();
        String versionName = AppUtil.getVersionName(mActivity);
        // The version name from AppUtil is passed as the single format argument of
        // setting_version_title.
        tvVersion.setText(String.format(getString(R.string.setting_version_title), versionName));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // year+"" turns the int year into a String before it goes in as the single format
        // argument.
        tvCopyright.setText(String.format(getString(R.string.setting_copyright_text), year+""));
    }

    @Override
    public void loadData() {

    }

    private void setupToolbar() {
        getToolbar().setVisibility(View.VISIBLE);

        leftView = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        rightView = (TextView) getToolbarRightView();

        // The toolbar views are cast to TextView; the null checks skip setup when the base class
        // returns no view.
        if (leftView != null) {
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.replaceable_drawable_back);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // here to its minimum width and height.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            // Padding is in pixels, between the back icon and any toolbar text.
            leftView.setCompoundDrawablePadding(12);
            leftView.setCompoundDrawables(drawable,null,null,null);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        if (titleView != null) {
            titleView.setText("关于我们");
        }
    }

    @OnClick(R.id.story_setting_about_us_iv_app)
    public void onClickAppIcon() {
        appIconClickCount++;
        DeveloperHelper helper = DeveloperHelper.getDefault();
        helper.getDeveloperBean();
        // Only counts of exactly 7 or 10 reach a branch; every other tap just bumps the counter.
        if (7 == appIconClickCount) {
            //第7次点击时打开开发者模式
            BbAd.initConfig(mActivity).setLog(true);
            helper.setShowAdLog(true);
            helper.setShowApiLog(true);
            Logger.enable();
            helper.setShowAppLog(true);
        } else if (10 == appIconClickCount) {
            //第10次点击时关闭开发者模式
            BbAd.initConfig(mActivity).setLog(false);
            helper.setShowAdLog(false);
            helper.setShowApiLog(false);
            Logger.disable();
            helper.setShowAppLog(false);
        }
    }

    @OnClick(R.id.story_setting_about_us_tv_copyright_detail)
    public void onClickCopyrightDetail() {
        // When offline, a no-network toast is shown and the method returns before routing, so no
        // analytics click is recorded either.
        if (!NetworkUtil.isConnected(mActivity)) {
            ToastUtil.showToast(mActivity,R.string.common_no_net);
            return;
        }
        // The web-view route receives the page under the keys "title" and "url".
        Bundle bundle = new Bundle();
        bundle.putString("title",getString(R.string.setting_copyright));
        bundle.putString("url","https://app.example//static/copyright.html");
        Router.getInstance().build("/story/setting/web_view")
                .with(bundle)
                .navigation();
        // The click is recorded only after navigation was requested, so taps made offline are not
        // counted.
        StoryAnalytics.getInstance().recordClick("版权声明");
    }

    @OnClick(R.id.story_setting_about_us_tv_contact_us)
    public void onClickContactUs() {
        if (!NetworkUtil.isConnected(mActivity)) {
            ToastUtil.showToast(mActivity,R.string.common_no_net);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title",getString(R.string.setting_contact_us));
        bundle.putString("url","https://app.example//static/about.html");
        Router.getInstance().build("/story/setting/web_view")
                .with(bundle)
                .navigation();
        StoryAnalytics.getInstance().recordClick("联系我们");
    }
}
