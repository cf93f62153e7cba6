/*
 * Shows an interstitial dialog built from the distance table-screen config fetched from the global
 * config provider: a background image loaded by Glide and one or two action buttons styled by
 * their action code. onCreateView first binds views and click handlers (initView), then fills them
 * from the config (initData). The button fields that the click handlers read are assigned during
 * initData, which runs before any click can arrive. Button taps are passed, with this fragment, to
 * DistanceDialogHelper. The close icon logs an event, dismisses the dialog, and records show times
 * when "no remind" is ticked; tapping the image opens a route and dismisses. onStart turns the
 * window transparent and sizes it to the screen, anchored at the bottom.
 */
package com.ralbetec.jalnoren.base.dialog.screen;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.android.analysis.helper.UmengAssistHelper;
import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.businessconfig.bean.tablescreen.TableScreenConfigBean;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.story.base.R;

import java.util.List;

import app.tablescreen.DistanceDialogHelper;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 按距离插屏配置展示图片和按钮的弹窗
 */
public class DistanceDialogFragment extends DialogFragment {

    ImageView ivContent;
    TextView button1, button2, button3;
    ImageView ivClose;
    FrameLayout rootFrame; //不能删，注册点击事件用的(防止点击穿透)

    RelativeLayout rootLayout; //不能删，注册点击事件用的

    CheckBox noRemindCheckBox;
    TextView noRemindText;

    private TableScreenConfigBean tableConfig;
    private List<TableScreenConfigBean.ButtonListBean> buttonList;
    /**
     * Only the fields for the layout in use are assigned: singleButton when the list has exactly
     * one entry, firstButton and secondButton when it has two or more. The rest stay null, and the
     * click handlers check for that.
     */
    private TableScreenConfigBean.ButtonListBean singleButton, firstButton, secondButton;

    //加载失败和加载中时显示的默认图片
    private RequestOptions requestOptions = new RequestOptions()
            .error(R.drawable.replaceable_drawable_table_screen_content_default)
            .placeholder(R.drawable.replaceable_drawable_table_screen_content_default);

    /**
     * Reads the config again on every view creation. With exactly one entry, button1 is shown
     * alone. With two or more, button2 and button3 take the first two entries, and any later
     * entries are never shown; for example, entries A, B, C show A and B only. With an empty list
     * neither branch runs: visibility stays as in the layout and every button field stays null, so
     * button taps do nothing.
     */
    private void initData() {
        tableConfig = GlobalConfigDataProvider.getInstance().getDistanceTableScreenConfigBean();
        buttonList = tableConfig.getButtonList();
        // The request is bound to the host activity; requestOptions shows the default drawable
        // while loading and on failure.
        Glide.with(getActivity()).load(tableConfig.getTableBgPic()).apply(requestOptions).into(ivContent);
        if (buttonList.size() == 1) {
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.GONE);
            button1.setVisibility(View.VISIBLE);
            singleButton = buttonList.get(0);
            button1.setText(singleButton.getButtonTitle());
            // Comparing from the literal keeps a null action code from throwing; null then falls
            // into the else branch. "CloseDialog" gets the cancel background with gray text, and
            // any other code gets the enter background with white text.
            if ("CloseDialog".equals(singleButton.getActionCode())) {
                button1.setBackgroundResource(R.drawable.common_table_screen_btn_cacel);
                button1.setTextColor(getResources().getColor(R.color.common_gray_66));
            } else {
                button1.setTextColor(getResources().getColor(R.color.common_white));
                button1.setBackgroundResource(R.drawable.common_table_screen_btn_enter);
            }
        } else if (buttonList.size() >= 2) {
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.VISIBLE);
            firstButton = buttonList.get(0);
            secondButton = buttonList.get(1);
            button2.setText(firstButton.getButtonTitle());
            if ("CloseDialog".equals(firstButton.getActionCode())) {
                button2.setBackgroundResource(R.drawable.common_table_screen_btn_cacel);
                button2.setTextColor(getResources().getColor(R.color.common_gray_66));
            } else {
                button2.setBackgroundResource(R.drawable.common_table_screen_btn_enter);
                button2.setTextColor(getResources().getColor(R.color.common_white));
            }
            button3.setText(secondButton.getButtonTitle());
            if ("CloseDialog".equals(secondButton.getActionCode())) {
                button3.setBackgroundResource(R.drawable.common_table_screen_btn_cacel);
                button3.setTextColor(getResources().getColor(R.color.common_gray_66));
            } else {
                button3.setBackgroundResource(R.drawable.common_table_screen_btn_enter);
                button3.setTextColor(getResources().getColor(R.color.common_white));
            }
        }
    }

    /**
     * Must run before initData, because initData writes into the views found here.
     */
    private void initView(View view) {
        ivContent = view.findViewById(R.id.common_iv_table_screen_content);
        button1 = view.findViewById(R.id.common_tv_button_1);
        button2 = view.findViewById(R.id.common_tv_button_2);
        button3 = view.findViewById(R.id.common_tv_button_3);
        ivClose = view.findViewById(R.id.common_iv_table_screen_close);

        rootFrame = view.findViewById(R.id.common_fl_root);
        rootLayout = view.findViewById(R.id.common_rl_root);
        noRemindCheckBox = view.findViewById(R.id.distance_dialog_cb);
        noRemindText = view.findViewById(R.id.distance_dialog_no_remaind);
        // The listener is empty, but registering it makes the frame handle taps itself.
        rootFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rootLayout.setOnClickListener(null);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAssistHelper.eventPot(BaseApplication.getContext().getString(R.string.modulebase_analyse_table_screen),
                        "offline_table_click", "关闭");
                // The fragment is dismissed before the checkbox is read; the field still holds the
                // checkbox view, so its checked state can still be read.
                dismissAllowingStateLoss();
                if (isNoRemindChecked()) {
                    // Show times are saved only when the user ticked the opt-out before closing.
                    DistanceDialogHelper.saveDistanceDialogShowTimes();
                }
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers an empty button list, where no button field was ever
                // assigned.
                if (singleButton != null)
                    DistanceDialogHelper.handleDistanceButton(DistanceDialogFragment.this, singleButton);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstButton != null)
                    DistanceDialogHelper.handleDistanceButton(DistanceDialogFragment.this, firstButton);
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondButton != null)
                    DistanceDialogHelper.handleDistanceButton(DistanceDialogFragment.this, secondButton);
            }
        });
        //点击checkbox旁边的文案也可以勾选/取消勾选
        noRemindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noRemindCheckBox.setChecked(!noRemindCheckBox.isChecked());
            }
        });
        //点击图片打开 /videoplay/distance 页面
        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAssistHelper.eventPot(BaseApplication.getContext().getString(R.string.modulebase_analyse_table_screen),
                        "offline_table_click", "点击图片");
                ARouter.getInstance().build("/videoplay/distance").navigation();
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Returns false when called before initView has bound the checkbox.
     */
    public boolean isNoRemindChecked() {
        if (noRemindCheckBox != null)
            return noRemindCheckBox.isChecked();
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_distance, container, false);
        // Order matters: views and listeners are set up first, then initData fills in images,
        // texts and button fields.
        initView(view);
        initData();
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window is configured here rather than in onCreateView because the dialog's window
        // attributes apply when the dialog is shown.
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.common_transparent)));
        // Fills metrics with the display's width and height in pixels, which are used for the
        // window size below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        window.setLayout(metrics.widthPixels, metrics.heightPixels);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unless the window flags equal exactly 66816, the height is MATCH_PARENT. When they do
        // match, the explicit pixel height from the display metrics is used instead.
        if (window.getAttributes().flags != 66816) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.height = metrics.heightPixels;
        }
        window.setAttributes(params);
    }
}
