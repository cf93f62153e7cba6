/*
 * Full-screen dialog fragment that shows a loading frame animation and cannot be dismissed by the
 * user. onCreate turns off cancelling. onCreateView drops the title and starts the animation on
 * the inflated image view. onActivityCreated clears the window background and stretches the window
 * to the screen, and onDestroy stops the animation.
 */
package com.ralbetec.jalnoren.story.account.pay;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.mvp.pageload.dialog.BaseDialogFragment;
import com.ralbetec.jalnoren.base.FrameAnimationManager;
import com.ralbetec.jalnoren.story.account.R;

import java.util.Objects;

public class PayLoadingDialog extends BaseDialogFragment {
    private FrameAnimationManager.FrameAnimation loadingAnimator;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Color 0 is fully transparent, and -1 is MATCH_PARENT for both width and height.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(-1, -1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = Objects.requireNonNull(getDialog().getWindow());
        // Done here because requestFeature must come before the dialog's content view is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.account_dialog_pay_loading, container, false);
        // 显示加载动画
        ImageView ivBuffering = view.findViewById(R.id.download_iv_buffering);
        loadingAnimator = FrameAnimationManager.getInstance(R.array.base_common_loading, 3).createAnimation(ivBuffering);
        loadingAnimator.start();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers a destroy where onCreateView never ran; clearing the field drops the animation's
        // hold on the image view.
        if (loadingAnimator != null) {
            loadingAnimator.stop();
            loadingAnimator = null;
        }
    }
}
