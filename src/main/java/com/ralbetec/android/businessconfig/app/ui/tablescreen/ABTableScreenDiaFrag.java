/*
 * Shows a full-screen dialog with a background image from a serialized config. Tapping the image
 * hands the config's button with action code "PlayVideoAblum" to an injected controller. Use
 * newInstance, which puts the config into the arguments that initData reads and sets the
 * controller, held only in a field. A back press or a tap on the background dismisses the dialog
 * and closes the A/B test through UserGuideABTestLocalController. onStart stretches the window to
 * the display size.
 */
package com.ralbetec.android.businessconfig.app.ui.tablescreen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.android.businessconfig.bean.tablescreen.TableScreenConfigBean;
import com.ralbetec.android.businessconfig.helper.UserGuideABTestLocalController;
import com.ralbetec.android.businessconfig.interfaces.ITableScreenController;
import com.ralbetec.jalnoren.story.config.R;

import java.util.List;

@Deprecated
public class ABTableScreenDiaFrag extends DialogFragment {

    FrameLayout commonFlRoot;
    private RelativeLayout commonRlRoot;
    ImageView commonIvPopupContent;
    ImageView commonIvTableScreenClose;
    /**
     * Holds the last button whose action code is "PlayVideoAblum". It stays null when none
     * matches, and null is then passed to doAction.
     */
    private TableScreenConfigBean mTableScreenConfigBean;
    private List<TableScreenConfigBean.ButtonListBean> mTableScreenBtnBeanList;
    private TableScreenConfigBean.ButtonListBean mTableScreenBtnBean;
    /**
     * Not stored in the arguments. If the system recreates the fragment, this is null and taps on
     * the content do nothing.
     */
    private ITableScreenController mTableScreenController;

    private RequestOptions contentOptions = new RequestOptions().error(com.ralbetec.jalnoren.story.config.R.drawable.replaceable_drawable_table_screen_content_default)
            .placeholder(com.ralbetec.jalnoren.story.config.R.drawable.replaceable_drawable_table_screen_content_default);

    /**
     * The config travels as a Serializable argument, so it survives recreation. The controller is
     * only set on this instance.
     */
    public static ABTableScreenDiaFrag newInstance(TableScreenConfigBean tableScreenConfigBean, final ITableScreenController tableScreenController) {
        final Bundle args = new Bundle();
        args.putSerializable("tableScreenConfigBean", tableScreenConfigBean);
        final ABTableScreenDiaFrag fragment = new ABTableScreenDiaFrag();
        fragment.setArguments(args);
        fragment.setTableScreenController(tableScreenController);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView must run first, because initData's Glide callback and click listener write to
        // the views it looks up.
        View view = inflater.inflate(R.layout.common_dialog_table_screen_ab, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // getArguments holds the config only when the fragment was built through newInstance.
        mTableScreenConfigBean = (TableScreenConfigBean) getArguments().getSerializable("tableScreenConfigBean");
        mTableScreenBtnBeanList = mTableScreenConfigBean.getButtonList();
        // Loads the background at immediate priority and caches both the original and the
        // transformed image on disk. The close button becomes visible only when the image is
        // ready, so its visibility is untouched if the load fails.
        Glide.with(getActivity()).load(mTableScreenConfigBean.getTableBgPic()).apply(new RequestOptions().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.ALL)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                commonIvPopupContent.setImageDrawable(resource);
                commonIvTableScreenClose.setVisibility(View.VISIBLE);
            }
        });
        // Later matches overwrite earlier ones. With action codes [A, PlayVideoAblum#1,
        // PlayVideoAblum#2], #2 is kept.
        for (TableScreenConfigBean.ButtonListBean tableScreenBtnBean : mTableScreenBtnBeanList) {
            if("PlayVideoAblum".equals(tableScreenBtnBean.getActionCode())){
                mTableScreenBtnBean = tableScreenBtnBean;
            }
        }
        commonIvPopupContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTableScreenController != null) {
                    mTableScreenController.doAction(ABTableScreenDiaFrag.this,mTableScreenBtnBean);
                }
            }
        });
    }

    private void initView(View view) {

        // getDialog returns null when the fragment is not shown as a dialog; no back-key handling
        // is then installed.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the key release is acted on, so one back press dismisses once.
                    // Returning true consumes that release; the press itself returns false.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {// 处理返回事件

                        ABTableScreenDiaFrag.this.dismissAllowingStateLoss();
                        UserGuideABTestLocalController.closeTableScreenABTest();
                        return true;
                    }
                    return false;
                }
            });
        }

        commonFlRoot = (FrameLayout) view.findViewById(R.id.common_fl_root);
        commonRlRoot = (RelativeLayout) view.findViewById(R.id.common_rl_root);
        commonIvPopupContent = (ImageView) view.findViewById(R.id.common_iv_table_screen_content);
        commonIvTableScreenClose = (ImageView) view.findViewById(R.id.common_iv_table_screen_close);

        //点击背景关闭
        commonFlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss still closes the dialog after the activity has saved
                // its state, where dismiss would throw.
                dismissAllowingStateLoss();
                UserGuideABTestLocalController.closeTableScreenABTest();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, after super.onStart, so the dialog's window exists and its sizing
        // overrides the defaults.
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        // A transparent window background removes the dialog's default frame, so only the layout's
        // own root is drawn.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.common_transparent)));
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        window.setLayout(metrics.widthPixels, metrics.heightPixels);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // When the window flags equal exactly 66816, the height is set to the measured display
        // height in pixels. For any other flags, such as 0, it is MATCH_PARENT.
        if (window.getAttributes().flags != 66816) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = metrics.heightPixels;
        }
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Called by newInstance; calling it again replaces the controller used by later taps.
     */
    public void setTableScreenController(ITableScreenController tableScreenController) {
        mTableScreenController = tableScreenController;
    }
}
