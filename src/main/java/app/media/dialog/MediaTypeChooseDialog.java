/*
 * Full-screen dialog that lets the user choose between video and picture media, built from an
 * inflated layout whose click handlers are wired in bindViews. Choosing a type reports VIDEO or
 * PICTURE to the optional MediaTypeListener. Tapping the background area or the cancel text
 * reports onCancel. Each of these handlers then dismisses the dialog. The back key is consumed, so
 * it neither closes the dialog nor notifies the listener.
 */
package app.media.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbetec.android.browser.core.R;

/**
 * 媒体文件类型选择弹窗
 */
public class MediaTypeChooseDialog extends Dialog {

    /** 媒体文件类型选择弹窗回调接口  */
    public interface MediaTypeListener {

        /**
         * 关闭方法
         */
        void onCancel();

        /**
         * 选择某方式回调方法
         *
         * @param type 类型
         */
        void onTypeSelected(MediaType2 type);

    }

    /** 媒体文件类型 */
    public enum MediaType2 {
        /** 视频文件 */VIDEO,
        /** 图片文件 */PICTURE,
    }

    /** 媒体文件类型选择弹窗回调 */
    private final MediaTypeListener listener;

    public MediaTypeChooseDialog(@NonNull Context context, MediaTypeListener listener) {
        super(context, R.style.MediaTypeChooseDialog_FullScreen);
        this.listener = listener;
        // Outside touches cancel through Dialog itself, which does not call listener.onCancel
        // because no cancel listener is registered.
        this.setCanceledOnTouchOutside(true);
        // onKeyBack answers true for both the down and the up event of the back key, consuming it;
        // other keys fall through to default handling.
        this.setOnKeyListener((dialog, keyCode, event) -> MediaTypeChooseDialog.this.onKeyBack(dialog, keyCode, event));
        View contentView = this.getLayoutInflater().inflate(R.layout.dialog_media_type_choose, null);
        this.setContentView(contentView);
        Window window = MediaTypeChooseDialog.this.getWindow();
        // getWindow can return null, in which case the status bar styling is skipped.
        if (null != window) {
            window.setStatusBarColor(0);
            // A status bar color of 0 is fully transparent, and these two flags let the layout
            // extend beneath the status bar while keeping stable insets.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        this.bindViews(contentView);
    }

    /**
     * 绑定控件方法
     *
     * @param contentView 父布局
     */
    private void bindViews(View contentView) {
        FrameLayout cancelContainer = contentView.findViewById(R.id.fl_container);
        LinearLayout container = contentView.findViewById(R.id.ll_container);
        LinearLayout video = contentView.findViewById(R.id.ll_video);
        LinearLayout picture = contentView.findViewById(R.id.ll_picture);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        cancelContainer.setOnClickListener(v -> MediaTypeChooseDialog.this.onCancelClick(v));
        // The no-op listener makes the inner panel consume its own taps, so taps on the panel do
        // not fall through to the background cancel handler.
        container.setOnClickListener(v -> MediaTypeChooseDialog.onContainerClick(v));
        video.setOnClickListener(v -> MediaTypeChooseDialog.this.onVideoClick(v));
        picture.setOnClickListener(v -> MediaTypeChooseDialog.this.onPictureClick(v));
        cancel.setOnClickListener(v -> MediaTypeChooseDialog.this.onCloseClick(v));
    }

    /**
     * 点击背景方法
     *
     * @param view 点击的view
     */
    private void onCancelClick(View view) {
        // The listener may be null; every handler still dismisses the dialog, so the dialog closes
        // even without a listener.
        if (null != listener) {
            listener.onCancel();
        }
        this.dismiss();
    }

    /**
     * 点击弹窗方法
     *
     * @param view 点击的view
     */
    private static void onContainerClick(View view) {
        // 不处理点击事件
    }

    /**
     * 选择视频
     *
     * @param view 点击的view
     */
    private void onVideoClick(View view) {
        if (null != listener) {
            listener.onTypeSelected(MediaType2.VIDEO);
        }
        this.dismiss();
    }

    /**
     * 选择图片
     *
     * @param view 点击的view
     */
    private void onPictureClick(View view) {
        if (null != listener) {
            listener.onTypeSelected(MediaType2.PICTURE);
        }
        this.dismiss();
    }

    /**
     * 取消方法
     *
     * @param view 点击的view
     */
    private void onCloseClick(View view) {
        if (null != listener) {
            listener.onCancel();
        }
        this.dismiss();
    }

    /**
     * 返回按钮处理方法
     *
     * @param dialog 弹窗
     * @param keyCode 点击的键
     * @param event 事件
     *
     * @return 消费事件
     */
    private static boolean onKeyBack(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the event handled, so the default back behaviour of dismissing the
        // dialog never runs.
        return KeyEvent.KEYCODE_BACK == keyCode;
    }

}
