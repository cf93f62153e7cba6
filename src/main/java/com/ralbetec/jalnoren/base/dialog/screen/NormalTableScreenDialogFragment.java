/*
 * Shows a general interstitial from a TableScreenConfigBean passed in the arguments under
 * "tableScreenConfigBean". The image view tries to load the picture itself. If that fails, a Glide
 * preload reports back through this fragment's RequestListener methods, and either outcome reveals
 * the close icon, which starts hidden. Tapping the image hands the first button to the controller
 * and notifies the listener. Tapping close dismisses the dialog and reports onScreenResult(false,
 * config). Both collaborators come from setters and are null-checked at use. On dismiss, a
 * controller that is also a BaseDialog2 is removed from StoryDialogManager. Window styling is
 * spread over onCreate, onActivityCreated and onStart, with background dimming added on SDK levels
 * above 32.
 */
package com.ralbetec.jalnoren.base.dialog.screen;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView;
import com.ralbetec.android.businessconfig.bean.tablescreen.TableScreenConfigBean;
import com.ralbetec.android.businessconfig.interfaces.ITableScreenController;
import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.story.base.R;
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager;
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog2;

import java.util.List;

import app.tablescreen.TableScreenListener;

import callback.ImageLoadFailListener;

/**
 * 普通插屏弹窗
 */
public class NormalTableScreenDialogFragment extends DialogFragment implements RequestListener<Drawable> {
    private MagicImageView ivContent; //插屏图片
    private ImageView ivClose; //关闭按钮
    private TableScreenListener listener; //点击事件时调用的监听
    private TableScreenConfigBean tableConfig; //插屏配置
    private TableScreenConfigBean.ButtonListBean button; //第一个按钮的配置
    /**
     * Performs the button action on image tap; if it is also a BaseDialog2, it is unregistered
     * from the dialog manager on dismiss.
     */
    private ITableScreenController controller;

    /**
     * Returns early when there are no arguments or no config. In that case button stays null, so
     * an image tap only notifies the listener, which then receives a null config. The close icon
     * also keeps its layout visibility in that case.
     */
    private void initData() {
        if (getArguments() == null) {
            return;
        }
        tableConfig = (TableScreenConfigBean) getArguments().getSerializable("tableScreenConfigBean");
        if (tableConfig == null) {
            return;
        }
        List<TableScreenConfigBean.ButtonListBean> buttonList = tableConfig.getButtonList();
        // Hidden until the Glide fallback reports either a ready image or a failure; both
        // callbacks make it visible again.
        ivClose.setVisibility(View.GONE);
        // When the view can't show the picture itself, a Glide preload of the same URL reports back
        // to this fragment's RequestListener methods.
        ivContent.loadImageWithCallback(tableConfig.getTableBgPic(), new ImageLoadFailListener() {
            @Override
            public void onFail(String key) {
                //预加载图片，结果在 onResourceReady / onLoadFailed 中处理
                if (!ActivityUtils.isActivityAlive(getActivity())) {
                    return;
                }
                Glide.with(getActivity()).load(tableConfig.getTableBgPic()).listener(NormalTableScreenDialogFragment.this).preload();
            }
        });
        // Only the first button entry is used; an empty list leaves button null and image taps
        // skip the controller.
        if (buttonList.size() >= 1) {
            button = buttonList.get(0);
        }
    }

    private void initView(View view) {
        // Called from onCreateView, where the dialog already exists but its content view is not
        // yet set, so the window feature request is still allowed.
        Dialog dialog = getDialog();
        if (dialog != null) {
            //设置为无标题
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            //点击返回键关闭弹窗
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Only the key-up of Back dismisses the dialog and is consumed; the key-down
                    // and all other keys return false and keep default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        dismissAllowingStateLoss();
                        return true;
                    } else {
                        return false; //默认返回 false
                    }
                }
            });
        }
        ivContent = view.findViewById(R.id.common_iv_table_screen_content); //插屏图片控件
        ivClose = view.findViewById(R.id.common_iv_table_screen_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null)
                    listener.onScreenResult(false, tableConfig);
            }
        });
        ivContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image tap does not dismiss the dialog itself; closing is left to the
                // controller, which receives this fragment.
                if (button != null && controller != null)
                    controller.doAction(NormalTableScreenDialogFragment.this, button);
                if (listener != null)
                    listener.onScreenButton(tableConfig);
            }
        });
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (ivClose != null) {
            ivClose.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        //图片加载完成后显示关闭按钮和图片
        if (!ActivityUtils.isActivityAlive(getActivity())) {
            // Returning false lets Glide continue normal handling; for a preload this only caches
            // the result.
            return false;
        }
        if (ivClose != null) {
            ivClose.setVisibility(View.VISIBLE);
        }
        // The preload has no view target, so the loaded drawable is put into the image view here.
        if (ivContent != null && resource != null) {
            ivContent.setImageDrawable(resource);
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //透明背景并铺满全屏
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This full-screen layout is later replaced in onStart by explicit display metrics.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog theme before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_table_screen, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ivContent != null) {
            // Resource 0 clears the drawable so the view stops holding the loaded image.
            ivContent.setImageResource(0);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (controller instanceof BaseDialog2) {
            // Unregistering here keeps the manager's list in step, whichever path dismissed the
            // dialog.
            StoryDialogManager.Companion.getInstance().removeDialog((BaseDialog2) controller);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        // DisplayMetrics is created first but stays unused if there is no window or activity.
        if (window == null) return;
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.common_transparent)));
        if (getActivity() == null) return;
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        window.setLayout(metrics.widthPixels, metrics.heightPixels);
        WindowManager.LayoutParams params = window.getAttributes();
        // Dimming is set only when SDK_INT is 33 or higher; the matching flag is added at the end.
        if (Build.VERSION.SDK_INT > 32) {
            params.dimAmount = 0.5f;  //设置背景变暗程度
        }
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Unless the window flags equal exactly 66816, the height is MATCH_PARENT; otherwise the
        // measured pixel height is used.
        if (window.getAttributes().flags != 66816) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.height = metrics.heightPixels;
        }
        window.setAttributes(params);
        if (Build.VERSION.SDK_INT > 32) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  //背景变暗
        }
    }

    /**
     * Must be set by the caller before the user taps the image, or the tap skips the button
     * action.
     */
    public void setTableScreenController(ITableScreenController tableScreenController) {
        controller = tableScreenController;
    }

    /**
     * Optional; when unset, close and image taps simply skip the callbacks.
     */
    public void setTableScreenListener(TableScreenListener tableScreenListener) {
        listener = tableScreenListener;
    }
}
