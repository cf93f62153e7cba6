/*
 * Feedback screen where the user types a comment and an optional contact. Submit sends them
 * through the presenter, whose answer comes back in onSubmitResult as a toast and, on success,
 * closes the page. The toolbar gets a back arrow that finishes the activity and a fixed title. A
 * join button opens a confirm dialog that launches the user group on confirm. On devices
 * DeviceUtil reports as Huawei, a tips link routes to a solution page. Network is checked before
 * submitting and joining, and again when a submit fails.
 */
package com.ralbetec.jalnoren.story.setting;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetec.jalnoren.core.util.NetworkUtil;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.core.util.DeviceUtil;
import com.ralbetec.jalnoren.core.widget.dialog.ConfirmDialog;
import com.ralbetec.jalnoren.core.widget.dialog.DialogClickListener;
import com.ralbetec.jalnoren.story.R;
import router.RouteNavigator;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.story.setting.helper.UserGroupLauncher;
import com.ralbetec.jalnoren.story.setting.mvp.StorySettingFeedbackConstract;
import com.ralbetec.jalnoren.story.setting.mvp.StorySettingFeedbackPresenter;

/**
 * Description : 意见反馈
 */
public class StorySettingFeedbackActivity extends BaseActivity implements StorySettingFeedbackConstract.FeedbackView {

    /**
     * Filled in setupToolbar; the left and title views are only styled when the base activity
     * returns them.
     */
    private TextView leftView;
    private TextView titleView;
    private TextView rightView;

    @BindView(R.id.story_setting_feedback_et_content)
    TextView etContent;
    @BindView(R.id.story_setting_feedback_et_contact)
    TextView etContact;
    @BindView(R.id.story_setting_feedback_tv_hw_tips)
    TextView tvHwTips;

    /**
     * onClickSubmit casts mPresenter to the feedback contract's Presenter, so a subclass
     * overriding createPresenter must keep returning that type.
     */
    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    protected StorySettingFeedbackConstract.Presenter createPresenter() {
        return new StorySettingFeedbackPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_setting_feedback_activity;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setupToolbar();
        // The tips view is only made visible here and nothing hides it again.
        if (DeviceUtil.isHuawei()) {
            //华为手机显示
            tvHwTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {

    }

    private void setupToolbar() {
        getToolbar().setVisibility(View.VISIBLE);

        leftView = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        rightView = (TextView) getToolbarRightView();

        if (leftView != null) {
            // Bounds must be set before setCompoundDrawables, which draws with the drawable's
            // current bounds; here they are its minimum size.
            Drawable drawable = ContextCompat.getDrawable(this,R.drawable.replaceable_drawable_back);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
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
            titleView.setText("意见反馈");
        }
    }

    @Override
    protected boolean isUseFragment() {
        return false;
    }

    @Override
    protected void bindEventListener() {
        // Only one field shows a cursor at a time: tapping either turns its own cursor on and the
        // other's off.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etContent.setCursorVisible(true);
                etContact.setCursorVisible(false);
            }
        });
        etContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etContent.setCursorVisible(false);
                etContact.setCursorVisible(true);
            }
        });
    }

    @Override
    public void onSubmitResult(boolean success, String tipString) {
        // When a submit fails while offline, only the no-network toast appears. The failure
        // message is dropped and the page stays open.
        if (!success && !NetworkUtil.isConnected(mActivity)) {
            ToastUtil.showToast(mActivity,R.string.common_no_net);
            return;
        }
        // An empty tip falls back to a fixed message. Success closes the page, while failure keeps
        // it open with the typed text so the user can retry.
        if (success) {
            if (TextUtils.isEmpty(tipString)) {
                tipString = "提交成功";
            }
            ToastUtil.showToast(mActivity,tipString);
            finish();
        } else {
            if (TextUtils.isEmpty(tipString)) {
                tipString = "提交失败，请重试！";
            }
            ToastUtil.showToast(mActivity,tipString);
        }
    }

    @OnClick(R.id.story_setting_feedback_tv_submit)
    public void onClickSubmit() {
        // Both inputs are trimmed, so a comment of only spaces counts as empty. The contact may be
        // empty and is sent as is.
        String comment = etContent.getEditableText().toString().trim();
        String contact = etContact.getEditableText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.showTip(mActivity,"意见详情不能为空");
            return;
        }
        // Checked before reaching the presenter, so an offline tap only shows the no-network
        // toast.
        if (!NetworkUtil.isConnected(mActivity)) {
            ToastUtil.showToast(mActivity,R.string.common_no_net);
            return;
        }
        ((StorySettingFeedbackConstract.Presenter) mPresenter).submitFeedback(comment, contact);
    }

    @OnClick(R.id.story_setting_feedback_tv_join_us)
    public void onClickJoinUs() {

        if (!NetworkUtil.isConnected(mActivity)) {
            ToastUtil.showToast(mActivity, R.string.common_no_net);
            return;
        }

        // The join tip is a format string whose single argument is the app name.
        String message = String.format(getString(R.string.setting_join_us_tip),
                mActivity.getString(R.string.replaceable_string_app_name));
        // Cancelling does nothing; confirming launches the user group from this activity.
        ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, "取消", "确定", message, new DialogClickListener() {
            @Override
            public void onConfirm() {
                UserGroupLauncher.launch(mActivity);
            }

            @Override
            public void onCancel() {

            }
        }, true, true, false, false, 0.8f);
        confirmDialog.show();
    }

    @OnClick(R.id.story_setting_feedback_tv_hw_tips)
    public void onClickHwTips() {
        Bundle bundle = new Bundle();
        bundle.putString("title","解决方案");
        bundle.putString("content",getString(R.string.hua_wei_phone_fix_tips));
        // The target page reads its heading and body from the title and content keys.
        RouteNavigator.getInstance().navigate(99,bundle);
    }
}
