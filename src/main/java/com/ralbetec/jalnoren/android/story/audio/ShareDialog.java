/*
 * Shows a full-screen, transparent share board with three platform icons, a close button and an
 * empty area, and reports every choice to one host-supplied listener. Icon taps go through the
 * shared ShareClickListener, which maps the tapped view to a SHARE_MEDIA value; the close button
 * and empty area send fixed action strings instead. Apart from the back key, nothing here
 * dismisses the dialog after a choice, so closing it is the listener's job. The listener is set
 * through setOnPlatformShareListener and cleared in onDestroyView, so the host must set it again
 * for a recreated view.
 */
package com.ralbetec.jalnoren.android.story.audio;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.android.util.ScreenUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends DialogFragment {

    private OnPlatformShareListener platformShareListener;
    private ShareClickListener clickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Created here, before onCreateView runs, because initViews attaches this single instance
        // to all three icons.
        clickListener = new ShareClickListener();
        // Full-screen no-title theme; onResume then sizes the window to the whole screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View shareView = LayoutInflater.
                from(getActivity()).
                inflate(R.layout.story_common_share_board_dialog, container, false);
        // A transparent window background lets the layout draw its own backdrop; onStart also
        // removes the dim behind it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.FragmentDialogAnimation);
        initViews(shareView);
        return shareView;
    }

    private void initViews(View shareView) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Acting only on the key-up of back runs dismiss once per press; returning
                    // true consumes it, while other keys return false and keep their default
                    // handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
        ImageView imageView_wechat = (ImageView) shareView.findViewById(R.id.story_common_share_iv_wechat);
        ImageView imageView_circle = (ImageView) shareView.findViewById(R.id.story_common_share_iv_friends_circle);
        ImageView imageView_qq = (ImageView) shareView.findViewById(R.id.story_common_share_iv_qq);

        imageView_wechat.setOnClickListener(clickListener);
        imageView_circle.setOnClickListener(clickListener);
        imageView_qq.setOnClickListener(clickListener);

        ImageView close_imageView = (ImageView) shareView.findViewById(R.id.story_common_share_close);
        View empty_place_view = shareView.findViewById(R.id.story_common_share_empty_place);
        close_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the action; whether the dialog closes is left to the listener.
                if(platformShareListener!=null){
                    platformShareListener.onActionSelected("CloseBtn");
                }
            }
        });

        empty_place_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(platformShareListener!=null){
                    platformShareListener.onActionSelected("EmptyPlace");
                }
            }
        });
    }

    /**
     * Implemented by the host: onPlatformSelected receives WEIXIN, WEIXIN_CIRCLE or QQ, and
     * onActionSelected receives CloseBtn or EmptyPlace.
     */
    public interface OnPlatformShareListener {
        void onPlatformSelected(SHARE_MEDIA shareMedia);
        void onActionSelected(String action);
    }

    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Any other view id leaves shareMedia null and no callback is made; the callback is
            // also skipped when no listener is set.
            SHARE_MEDIA shareMedia = null;
            if (v.getId() == com.ralbetec.jalnoren.android.listen.R.id.story_common_share_iv_wechat) {
                shareMedia = SHARE_MEDIA.WEIXIN;
            } else if (v.getId() == com.ralbetec.jalnoren.android.listen.R.id.story_common_share_iv_friends_circle) {
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (v.getId() == com.ralbetec.jalnoren.android.listen.R.id.story_common_share_iv_qq) {
                shareMedia = SHARE_MEDIA.QQ;
            }
            if (platformShareListener != null && shareMedia != null) {
                platformShareListener.onPlatformSelected(shareMedia);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowManager = window.getAttributes();
        // Zero dim keeps the content behind fully visible instead of darkened.
        windowManager.dimAmount = 0.0f;
        window.setAttributes(windowManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below API 23 the window is sized to the real display size, system bars included.
        if (Build.VERSION.SDK_INT < 23) {
            Point outSize = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getRealSize(outSize);
            getDialog().getWindow().setLayout(outSize.x, outSize.y);
        } else {
            // Runs on API 23 and above.
            getDialog().getWindow().setLayout(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the listener here means later clicks reach no host, and the dialog stops
        // holding a reference to the host.
        setOnPlatformShareListener(null);
    }


    public void setOnPlatformShareListener(OnPlatformShareListener platformShareListener) {
        this.platformShareListener = platformShareListener;
    }
}
