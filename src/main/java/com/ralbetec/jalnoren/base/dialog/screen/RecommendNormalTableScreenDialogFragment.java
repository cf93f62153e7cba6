/*
 * Shows a recommendation interstitial from a TableScreenConfigBean passed in the arguments under
 * "tableScreenConfigBean". The background is loaded with Glide and a default drawable. Tapping the
 * image hands the first configured button to the controller with this fragment. The close icon
 * records an analytics event and dismisses the dialog, and Back key-up also dismisses it. Window
 * styling matches the general interstitial: a full-screen theme, a transparent background, and a
 * screen-sized window anchored at the bottom.
 */
package com.ralbetec.jalnoren.base.dialog.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.businessconfig.bean.tablescreen.TableScreenConfigBean;
import com.ralbetec.android.businessconfig.interfaces.ITableScreenController;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.story.base.R;

import java.util.List;
import java.util.Objects;

import app.analytics.Analytics;

/**
 * 推荐插屏弹窗
 */
public class RecommendNormalTableScreenDialogFragment extends DialogFragment {
    private ImageView ivContent; //插屏图片
    private TableScreenConfigBean.ButtonListBean button; //第一个按钮的配置
    private ITableScreenController controller;

    //加载失败和加载中时显示的默认图片
    private RequestOptions requestOptions = new RequestOptions()
            .error(R.drawable.replaceable_drawable_table_screen_content_default)
            .placeholder(R.drawable.replaceable_drawable_table_screen_content_default);

    private void initData() {
        // Unlike the checks elsewhere, this reads the arguments and config without a null guard,
        // so both must be supplied when the fragment is created.
        TableScreenConfigBean tableConfig = (TableScreenConfigBean) getArguments().getSerializable("tableScreenConfigBean");
        List<TableScreenConfigBean.ButtonListBean> buttonList = tableConfig.getButtonList();
        // Glide.with(this) ties the request to this fragment's lifecycle; requestOptions shows the
        // default drawable while loading and on failure.
        Glide.with(this).load(tableConfig.getTableBgPic()).apply(requestOptions).into(ivContent);
        // Only the first entry is used; an empty list leaves button null, so image taps do
        // nothing.
        if (buttonList.size() >= 1) {
            button = buttonList.get(0);
        }
    }

    private void initView(View view) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            //点击返回键关闭弹窗
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        dismissAllowingStateLoss();
                        return true;
                    } else {
                        return false; //默认返回 false
                    }
                }
            });
        }
        ivContent = view.findViewById(R.id.common_iv_table_screen_content);
        // Kept local because only its click handler uses it.
        ImageView ivClose = view.findViewById(R.id.common_iv_table_screen_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String storyName = getString(R.string.modulebase_analyse_table_screen);
                Analytics.getInstance().trackEventWithLabel(BaseApplication.getContext(), storyName, "table_click", "关闭弹窗");
                // The event is tracked before dismissing, using the label for closing the dialog.
                dismissAllowingStateLoss();
            }
        });
        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the button config and the controller must be present, or the tap is
                // ignored.
                if (button != null && controller != null)
                    controller.doAction(RecommendNormalTableScreenDialogFragment.this, button);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //透明背景并铺满全屏
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //设置为无标题
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.recommend_dialog_table_screen, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the window setup of the general interstitial, without the null guards or
        // dimming.
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.common_transparent)));
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        window.setLayout(metrics.widthPixels, metrics.heightPixels);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unless the window flags equal exactly 66816, the height is MATCH_PARENT; otherwise the
        // measured pixel height from the metrics is used.
        if (window.getAttributes().flags != 66816) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.height = metrics.heightPixels;
        }
        window.setAttributes(params);
    }

}
