/*
 * Shows the in-game more-button menu as a full-screen, transparent DialogFragment and reports each
 * button tap to one CapMenuClickListener as an integer index. Before showing it, the host sets the
 * listener, the collected state and, for tablets, a top margin, and show() then adds the fragment
 * through a transaction. onCreateView picks the tablet layout or one of two phone layouts by
 * counting the optional buttons. onViewCreated wires whichever buttons that layout contains and
 * hides those that the BBGame listeners or the offline state rule out. Cancel and background taps
 * set isClickCancel before dismissing, and each dismissal reports index 3 to a listener that is
 * still set.
 */
package com.ralbetec.android.game.views;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import logging.Logger2;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.offline.OfflineModeHelper;
import com.ralbetec.android.service.R;
import app.view.ViewStyleKt;
import com.ralbetec.android.util.VirtualKeyUtil;

import java.lang.reflect.Field;

/**
 * 自研更多按钮对话框
 */
public class CapMenuDialog extends DialogFragment {

    private static final String TAG = "自研--CapMenuDialog";

    /**
     * Offline snapshot taken in onCreateView. The download and feedback checks read it, so it must
     * be set before isMoreThan4Btn runs.
     */
    private boolean isOffline;

    /**
     * Top margin in pixels for the tablet panel; -1 means keep the layout's own margin.
     */
    private int topMargin = -1;

    /**
     * 是否收藏该游戏
     */
    private boolean isCollected;

    /**
     * Receives every button index. It is cleared in onDestroy, so callbacks after that point are
     * skipped by the null checks.
     */
    private CapMenuClickListener listener;

    /**
     * Becomes true only when the cancel button or the background is tapped, and show() resets it.
     * This lets the index 3 callback tell those dismissals apart from others, such as a back-press
     * cancel.
     */
    private boolean isClickCancel;

    /**
     * 统计可显示的按钮个数，超过3个时手机端使用 more_than_4 布局
     */
    private boolean isMoreThan4Btn() {
        // Counts only the six optional buttons; restart and cancel are not counted.
        int count = 0;

        if (canForbiddenBtnShow()) {
            count++;
        }
        if (canZenvaRioBtnShow()) {
            count++;
        }
        if (canCollectBtnShow()) {
            count++;
        }
        if (canDownloadBtnShow()) {
            count++;
        }
        if (canFeedbackBtnShow()) {
            count++;
        }
        if (canDeleteGameBtnShow()) {
            count++;
        }
        // Four or more triggers the wider layout. For example, forbidden, collection, download and
        // feedback available gives 4, so this returns true and more_than_4 is used; any three of
        // them gives 3 and the plain mobile layout.
        if (count > 3) {
            return true;
        }
        return false;
    }

    private void hideBottomMenu() {
        // Assumes the dialog already exists, which holds in onActivityCreated, where this is
        // called.
        View decorview = getDialog().getWindow().getDecorView();
        if (decorview != null) {
            // Lays content out behind the status and navigation bars and hides both. Sticky
            // immersive mode lets the bars reappear briefly after a swipe and then hide again.
            decorview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        VirtualKeyUtil.hideVirtualKey(decorview);
    }

    private void setWindowParam() {
        final Window window = getDialog().getWindow();
        // Together with zero dim and full-size bottom gravity below, this makes the dialog window
        // an invisible full-screen layer over the game.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Removing the decor padding lets the layout reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams mPara = window.getAttributes();
        mPara.dimAmount = 0;
        mPara.gravity = Gravity.BOTTOM;
        mPara.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mPara.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(mPara);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Marks the dialog window not focusable before the base class finishes dialog setup, so
        // the window does not take key input focus.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onActivityCreated(savedInstanceState);
        // Any cancel, such as a back press, goes through dismiss(), so onDismiss reports index 3
        // with isClickCancel left unchanged.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismiss();
            }
        });
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        hideBottomMenu();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the layout is attached to the window, because requestFeature fails once
        // content has been set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Read before isMoreThan4Btn, because the download and feedback counts depend on it.
        isOffline = OfflineModeHelper.isIsOfflineMode();
        // Tablets always use one layout, whatever the button count.
        if (ViewStyleKt.isTablet()) {
            return inflater.inflate(R.layout.dialog_menu_hd, container, false);
        }
        if (isMoreThan4Btn()) {
            return inflater.inflate(R.layout.dialog_menu_mobile_more_than_4, container, false);
        } else {
            return inflater.inflate(R.layout.dialog_menu_mobile, container, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        //对话框取消的时候回调一次关闭方法
        if (listener != null) {
            // Fires on every dismissal, including the cancel and background taps. The second
            // argument tells whether one of those taps caused it.
            listener.onClick(3, isClickCancel);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sized again here because the base onStart is where the dialog window is shown.
        // setWindowParam then sets the background, dim and gravity.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setWindowParam();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The margin override applies only on tablets, and only when setTopMargin gave a value
        // other than -1.
        if (ViewStyleKt.isTablet()) {
            if (topMargin != -1) {
                View container = view.findViewById(R.id.dialog_container);
                if (container != null && container.getLayoutParams() != null) {
                    ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).topMargin = topMargin;
                }
            }
        }

        //下载
        View download = view.findViewById(R.id.btn_download);
        // Each lookup is null-checked because the three layouts do not all contain every button,
        // and a missing one is simply skipped.
        if (download != null) {
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(5, isClickCancel);
                    }
                }
            });
            download.setVisibility(canDownloadBtnShow() ? View.VISIBLE : View.GONE);
        }

        // 反馈：单机模式下隐藏
        View feedback = view.findViewById(R.id.btn_feedback);
        if (feedback != null) {
            feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(1, isClickCancel);
                    }
                }
            });
            feedback.setVisibility(canFeedbackBtnShow() ? View.VISIBLE : View.GONE);
        }
        //防沉迷
        View zenvario = view.findViewById(R.id.btn_anti_addiction);
        if (zenvario != null) {
            zenvario.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(4, isClickCancel);
                    }
                }
            });
            zenvario.setVisibility(canZenvaRioBtnShow() ? View.VISIBLE : View.GONE);
        }

        // 收藏
        View collection = view.findViewById(R.id.btn_collection);
        TextView tvCollection = view.findViewById(R.id.tv_collection);
        ImageView ivCollection = view.findViewById(R.id.iv_collection);
        // Collection needs all three views. The icon's selected state and the label follow
        // isCollected, which must be set through setCollected before the view is built.
        if (collection != null && tvCollection != null && ivCollection != null) {
            collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Collection and exit always pass false instead of isClickCancel.
                        listener.onClick(6, false);
                    }
                }
            });
            collection.setVisibility(canCollectBtnShow() ? View.VISIBLE : View.GONE);
            if (collection.getVisibility() == View.VISIBLE) {
                collection.setVisibility(View.VISIBLE);
                ivCollection.setSelected(isCollected);
                if (isCollected) {
                    tvCollection.setText(R.string.service_progress_more_btn_collected);
                } else {
                    tvCollection.setText(R.string.service_progress_more_btn_collection);
                }
            }
        }

        // 退出
        View forbidden = view.findViewById(R.id.btn_forbidden);
        if (forbidden != null) {
            forbidden.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(7, false);
                    }
                }
            });
            forbidden.setVisibility(canForbiddenBtnShow() ? View.VISIBLE : View.GONE);
        }

        // 重启
        View restart = view.findViewById(R.id.btn_restart);
        // Restart has no visibility rule, so it shows whenever the layout contains it.
        if (restart != null) {
            restart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger2.d(TAG, "重启按钮点击  listener == null " + (listener == null));
                    if (listener != null) {
                        listener.onClick(2, isClickCancel);
                    }
                }
            });
        }

        View cancel = view.findViewById(R.id.btn_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set before dismiss() so that the onDismiss callback reports
                    // true.
                    isClickCancel = true;
                    CapMenuDialog.this.dismiss();
                }
            });
        }

        View background = view.findViewById(R.id.dialog_bg);
        if (background != null) {
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isClickCancel = true;
                    CapMenuDialog.this.dismiss();  // 使点击背景也能取消菜单对话框
                }
            });
        }
        View dialogContainer = view.findViewById(R.id.dialog_container);
        if (dialogContainer != null) {
            // Consumes taps on the menu panel itself, so they are not handled by a view behind it
            // such as the dialog_bg dismiss handler.
            dialogContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // intercept
                }
            });
        }

        View clearData = view.findViewById(R.id.btn_clear_data);
        if (clearData != null) {
            clearData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(8, isClickCancel);
                    }
                }
            });
            // Shown only when BBGame holds a delete-game listener.
            clearData.setVisibility(canDeleteGameBtnShow() ? View.VISIBLE : View.GONE);
        }
    }

    public void setListener(CapMenuClickListener listener) {
        Logger2.d(TAG, "重启按钮设置监听  listener == null " + (listener == null));
        this.listener = listener;

    }

    /**
     * 自定义show方法，不调用父类的show(FragmentManager fragmentManager, String tag)，
     * 直接通过事务添加并允许状态丢失
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Each showing starts with isClickCancel false, so a dismissal from an earlier cancel does
        // not carry over.
        isClickCancel = false;
        //通过反射将新建的 DialogFragment 实例的 mDismissed、mShownByMe 置为 false
        try {
            Class<?> SuperClass = Class.forName("androidx.fragment.app.DialogFragment");
            Object objectInstance = SuperClass.getConstructor().newInstance();
            Field declaredField = SuperClass.getDeclaredField("mDismissed");
            declaredField.setAccessible(true);
            declaredField.set(objectInstance, false);
            Field declaredField2 = SuperClass.getDeclaredField("mShownByMe");
            declaredField2.setAccessible(true);
            declaredField2.set(objectInstance, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Adds the fragment directly with commitAllowingStateLoss. Showing after the activity has
        // saved its state therefore does not throw, though the add can be lost if that saved state
        // is later restored.
        FragmentTransaction mTransaction = manager.beginTransaction();
        mTransaction.add(this, tag);
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * 防沉迷入口按钮动态显示
     */
    private boolean canZenvaRioBtnShow() {
        return BBGame.getInstance().getZenvaRioSettingListener() != null;
    }

    /**
     * 删除游戏按钮动态显示
     */
    private boolean canDeleteGameBtnShow() {
        return BBGame.getInstance().getDeleteGameListener() != null;
    }

    /**
     * 是否可以展示收藏按钮
     * 需要外部先注入游戏收藏的监听才能显示该按钮
     */
    private boolean canCollectBtnShow() {
        if (BBGame.getInstance().getCollectionListener() != null) {
            // Reads OfflineModeHelper live rather than the isOffline snapshot.
            if (BBGame.getInstance().isOverseaApp() && OfflineModeHelper.isIsOfflineMode()) {
                //海外模式下，离线模式收藏按钮隐藏
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 是否可以展示下载按钮
     * 离线模式隐藏
     */
    private boolean canDownloadBtnShow() {
        // Hidden in offline mode even when offline download is enabled.
        return OfflineModeHelper.enableOfflineDownload() && !isOffline;
    }

    /**
     * 是否可以展示反馈按钮
     * 需要外部先注入反馈监听并且不是离线模式才显示该按钮
     */
    private boolean canFeedbackBtnShow() {
        return BBGame.getInstance().getFeedbackListener() != null && !isOffline;
    }

    /**
     * 是否可以展示退出游戏按钮
     * 需要外部先注入强制退出的监听才能显示该按钮
     */
    private boolean canForbiddenBtnShow() {
        return BBGame.getInstance().getForbiddenListener() != null;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }


    /**
     * Index codes: 1 feedback, 2 restart, 3 dismissed, 4 btn_anti_addiction, 5 download, 6
     * collection, 7 btn_forbidden, 8 clear data.
     */
    public interface CapMenuClickListener {
        /**
         * 菜单按钮点击监听
         *
         * @param index         按钮索引
         * @param isClickCancel 是否点击取消按钮或者点击背景
         */
        void onClick(int index, boolean isClickCancel);
    }
}
