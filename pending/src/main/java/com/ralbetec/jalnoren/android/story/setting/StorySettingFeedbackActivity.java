/*
 * Shows a feedback form with a content box and a contact box, checks both before handing them to
 * the presenter made in initPresenter, and handles the submission result in onSubmitResult.
 * initWidget sets up the toolbar, a tips bar used only on Huawei devices and a default question
 * taken from the intent; loadData can put other text from intent extras into the content box. Both
 * boxes get focus listeners that raise the soft keyboard 300 ms after gaining focus and hide it
 * when focus is lost. A join-us button asks for confirmation in a dialog before calling
 * JoinUsHelper.
 */
package com.ralbetec.jalnoren.android.story.setting;

import io.reactivex.Observable;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbetec.jalnoren.android.listen.R;
import router.RouteNavigator;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.setting.helper.JoinUsHelper;
import com.ralbetec.jalnoren.android.story.setting.mvp.StorySettingFeedbackConstract;
import com.ralbetec.jalnoren.android.story.setting.mvp.StorySettingFeedbackPresenter;
import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.base.preference.PreferenceHelper;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.base.manager.PermissionDialog;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.util.HuaweiUtils;
import com.ralbetec.jalnoren.core.widget.dialog.PermissionDialogListener;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 意见反馈
 *
 */
public class StorySettingFeedbackActivity extends BaseActivity implements StorySettingFeedbackConstract.View {

    private TextView toolbarLeftView;
    private TextView toolbarTitleView;
    private TextView toolbarRightView;

    @BindView(R.id.story_setting_feedback_et_content)
    EditText etContent;

    @BindView(R.id.story_setting_feedback_et_contact)
    EditText etContact;

    private String content = "";
    private String from = "";//内容从哪里来的

    @Override
    protected IPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Protected, so a subclass can return another presenter; onClickSubmit casts mPresenter to
     * this contract type, so whatever is returned must implement it.
     */
    protected StorySettingFeedbackConstract.Presenter createPresenter() {
        return new StorySettingFeedbackPresenter();
    }

    @Override
    protected boolean isUseFragment() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_setting_feedback_activity;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        initToolbar();
        initHuaweiTips();
        fillContentFromIntent();
    }

    /**
     * Intent extra key for a question to prefill; when present, the text is set and the cursor
     * placed after its last character, so a 12-character question puts the selection at 12.
     */
    private final String defaultQuestionKey = "defaultQuestion";
    private void fillContentFromIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra(defaultQuestionKey)) {
            String question = intent.getStringExtra(defaultQuestionKey);
            etContent.setText(question);
            etContent.setSelection(question.length());
        }
    }

    /**
     * On devices other than Huawei no listener is attached and the tips bar is left as the layout
     * declares it.
     */
    private void initHuaweiTips() {
        View vHw = findViewById(R.id.story_global_rl_hw_tips);
        View view = findViewById(R.id.story_global_hw_tips_iv_close);
        if(HuaweiUtils.isHuawei()){
            vHw.setVisibility(View.VISIBLE);
            vHw.setOnClickListener(StorySettingFeedbackActivity::onHuaweiTipsClick);
            view.setOnClickListener(v -> hideHuaweiTips(vHw, v));
        }
    }

    private static void onHuaweiTipsClick(View v) {
        RouteNavigator.getInstance().openHuaweiTips();
    }

    /**
     * Hides the bar and records in preferences under is_close_huawei_tips that it was closed.
     */
    private static void hideHuaweiTips(View vHw, View v) {
        vHw.setVisibility(View.GONE);
        PreferenceHelper.getInstance().putBoolean("is_close_huawei_tips",true);
    }

    /**
     * Each toolbar view is checked for null before use, so a missing one only skips its part. The
     * back drawable gets bounds from its minimum size because setCompoundDrawables, unlike the
     * intrinsic-bounds variant, draws nothing without bounds.
     */
    private void initToolbar() {
        getToolbar().setVisibility(View.VISIBLE);

        toolbarLeftView = (TextView) getToolbarLeftView();
        toolbarTitleView = (TextView) getToolbarTitleView();
        toolbarRightView = (TextView) getToolbarRightView();

        if (toolbarLeftView != null) {
            final Drawable backDrawable = ContextCompat.getDrawable(this, R.drawable.replaceable_drawable_back);
            backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
            toolbarLeftView.setCompoundDrawablePadding(12);
            toolbarLeftView.setCompoundDrawables(backDrawable, null, null, null);
            toolbarLeftView.setOnClickListener(this::onBackClick);
        }
        if (toolbarTitleView != null) {
            toolbarTitleView.setText("意见反馈");
        }
    }

    private void onBackClick(View v){
        finish();
    }

    /**
     * Both input boxes get the same focus listener, so they share the show and hide keyboard
     * behavior.
     */
    @Override
    protected void bindEventListener() {
        bindFocusListener(etContent);
        bindFocusListener(etContact);
    }

    @Override
    public void loadData() {
        // Missing keys fall back to empty strings; the box is overwritten only when both content
        // and from are non-empty, so a content extra without from is ignored.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            content = bundle.getString("content", ""); //内容
            from = bundle.getString("from", "");
        }

        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(from)) {
            etContent.setText(content);
        }
    }

    @Override
    public void onSubmitResult(boolean succeed, String msg) {
        // The network check comes first: with no connection only the no-network toast shows, the
        // result is ignored and the screen stays open.
        if (!NetworkUtils.isNetConnected(mActivity)) {
            ToastUtils.show(mActivity, R.string.common_no_net);
            return;
        }
        // On success the screen closes after the message; on failure it stays open so the user can
        // retry. In both cases an empty msg is replaced by a default text.
        if (succeed) {
            if (TextUtils.isEmpty(msg))
                msg = "提交成功";
            ToastUtils.show(mActivity, msg);
            finish();
        } else {
            if (TextUtils.isEmpty(msg))
                msg = "提交失败，请重试！";
            ToastUtils.show(mActivity, msg);
        }
    }

    @OnClick(R.id.story_setting_feedback_tv_submit)
    public void onClickSubmit() {
        StoryStatistics.trackEvent("意见反馈-提交");
        // Both values are trimmed, so input of only spaces counts as empty. Content is checked
        // before contact, and only a missing contact moves focus to the contact box.
        String content = etContent.getEditableText().toString().trim();
        String contact = etContact.getEditableText().toString().trim();

        if (TextUtils.isEmpty(content)) {//内容不能为空
            ToastUtils.showWarning(mActivity, "意见详情不能为空");
        } else if (TextUtils.isEmpty(contact)) {//联系电话不能为空
            ToastUtils.showWarning(mActivity, "请填写联系电话");
            showSoftInput2(etContact);
        } else {
            // Network is checked again here, so no request is made while offline.
            if (!NetworkUtils.isNetConnected(mActivity)) {
                ToastUtils.show(mActivity, R.string.common_no_net);
                return;
            }
            ((StorySettingFeedbackConstract.Presenter) mPresenter).submitFeedback(content, contact);//提交
        }
    }

    @OnClick(R.id.story_setting_feedback_tv_join_us)
    public void onClickJoinUs() {
        if (!NetworkUtils.isNetConnected(mActivity)) {
            ToastUtils.show(mActivity, R.string.common_no_net);
            return;
        }
        // The join-us tip is a format string filled with the app name before the dialog is built;
        // cancelling does nothing.
        String message = String.format(getString(R.string.setting_join_us_tip), mActivity.getString(R.string.replaceable_string_app_name));
        new PermissionDialog(mActivity, "取消", "确定", message, new PermissionDialogListener() {
            @Override
            public void onConfirm() {
                JoinUsHelper.joinUs(mActivity);
            }

            @Override
            public void onCancel() {

            }
        }, true, true, false, false, 0.8f).show();
    }

    /**
     * Makes the box focusable and focused before asking for the keyboard; any exception is only
     * printed.
     */
    private void showSoftInput2(EditText mSearchEdt) {
        try {
            mSearchEdt.setFocusable(true);
            mSearchEdt.setFocusableInTouchMode(true);
            mSearchEdt.requestFocus();
            InputMethodManager imm = (InputMethodManager) mSearchEdt.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(mSearchEdt, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定聚焦事件监听，获得焦点时弹出软键盘，失去焦点时收起软键盘
     */
    private void bindFocusListener(EditText editText) {
        editText.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(editText,v, hasFocus));
    }

    private void onFocusChanged(EditText editText, View v, boolean hasFocus) {
        if (hasFocus) {
            showSoftInputDelayed(editText);
        } else {
            hideSoftInputDelayed(editText);
        }
    }

    private void showSoftInputDelayed(EditText editText) {
        // The 300 ms timer runs on an io thread and the keyboard call is delivered back on the
        // main thread, where InputMethodManager is used.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> showSoftInputNow(editText,aLong));
    }

    private void showSoftInputNow(EditText editText, Long aLong) throws Exception {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideSoftInputDelayed(EditText editText) {
        // Focus is cleared first, then the hide goes through a zero-delay timer, so it runs in a
        // later main-thread pass rather than inside the focus callback.
        editText.clearFocus();
        Observable.timer(0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> hideSoftInputNow(editText,aLong));
    }

    private void hideSoftInputNow(EditText editText, Long aLong) throws Exception {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when the input method reports itself active, using the
            // box's window token.
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
