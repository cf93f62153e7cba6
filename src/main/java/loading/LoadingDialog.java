/*
 * Builds a dialog that the back key cannot cancel, showing an animated progress image and a
 * message. The caller must show and dismiss it.
 */
package loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetec.android.browser.R;

public class LoadingDialog {

    /**
     * 创建带加载动画的对话框
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // The layout is inflated without a parent, so its root layout params are ignored;
        // setContentView below supplies MATCH_PARENT params instead.
        View v = LayoutInflater.from(context).inflate(R.layout.browser_loading_progress_dialog, null);
        LinearLayout layout = v.findViewById(R.id.browser_progress_dialog_view);
        ImageView img = v.findViewById(R.id.browser_progress_img);
        TextView tipTextView = v.findViewById(R.id.browser_progress_textview);
        // The animation starts only if the image background is an AnimationDrawable. Any failure
        // is printed and the dialog is still built, just without animation.
        try {
            AnimationDrawable anim = (AnimationDrawable) img.getBackground();
            anim.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.BrowserProgressDialog);
        loadingDialog.setCancelable(false);// 不可以用 "返回键" 取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;
    }

}
