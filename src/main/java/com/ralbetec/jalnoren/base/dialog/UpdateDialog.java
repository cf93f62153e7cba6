/*
 * Full-screen dialog fragment that shows a title, a message, up to two text buttons built from
 * DialogButton entries, and an optional close icon. Callers fill it through the setters before
 * show. onCreateView then inflates the layout, and initView binds the text, the back-key and
 * outside-tap handling, and the buttons. The mandatory flag stops the back key and outside taps
 * from closing it. On dismissal the callback gets onPlayChanged with the confirmed flag, which a
 * button click sets beforehand, and the flag is then reset.
 */
package com.ralbetec.jalnoren.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import logging.Logger2;

import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.story.base.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.config3.PlayerListener;

public class UpdateDialog extends DialogFragment{

    private String title,message;
    private TextView titleView,messageView;
    private LinearLayout dialogLayout,buttonLayout;
    private ConstraintLayout rootLayout;
    private ImageView closeView;
    private boolean mandatory;//是否强制更新,更新弹窗专用
    private int maxButtons = 0;
    /**
     * Filled by addButtons before the view is created. initView reads this list only once, so
     * buttons added after that are not shown.
     */
    private List<DialogButton> buttons = new ArrayList<>();
    private boolean hideVirtualKey;
    private int type;
    /**
     * A button click sets this to true just before dismissal, and onDismiss reports it through
     * onPlayChanged. It is reset afterwards, so the next dismissal starts from false.
     */
    private boolean confirmed = false;
    private PlayerListener callback;

    private void initView(View rootView){
        Dialog dialog = getDialog();
        if(dialog!=null){
            // Back is handled on key-up only. A mandatory dialog passes the event to the host
            // activity's onKeyDown instead of closing. In both cases the event is consumed.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()== KeyEvent.ACTION_UP) {
                        if(mandatory){
                            getActivity().onKeyDown(KeyEvent.KEYCODE_BACK,event);
                            return true;
                        }else{
                            dismissAllowingStateLoss();
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        //初始化各view
        titleView = rootView.findViewById(R.id.common_dialog_tv_title);
        messageView = rootView.findViewById(R.id.common_dialog_tv_msg);
        rootLayout = rootView.findViewById(R.id.common_dialog_ll_root);
        buttonLayout = rootView.findViewById(R.id.common_dialog_ll_btn);
        dialogLayout = rootView.findViewById(R.id.common_dialog_ll_dialog);
        closeView = rootView.findViewById(R.id.common_dialog_iv_close);
        titleView.setText(title);
        messageView.setText(message);
        // Registering a listener, even a null one, makes the dialog body clickable. Taps inside it
        // are then consumed and do not reach the root's outside-tap handler below.
        dialogLayout.setOnClickListener(null);
        // The root fills the whole window (see onActivityCreated), so a tap here is a tap outside
        // the dialog body. The callback is told about it with the mandatory flag, and only a
        // non-mandatory dialog closes.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onMuteChanged(mandatory);
                }
                if(!mandatory){
                    dismissAllowingStateLoss();
                }
            }
        });
        //添加按钮
        int buttonCount = buttons.size();
        // A positive maxButtons lowers the loop bound when it is below the list size; zero or less
        // uses every button.
        if(maxButtons>0){
            buttonCount = Math.min(maxButtons, buttons.size());
        }
        int btnCount = 0;
        int buttonTextSize = getResources().getDimensionPixelSize(R.dimen.common_dialog_btn_text_size);
        int width = getResources().getDimensionPixelSize(R.dimen.common_dialog_btn_width);
        int height = getResources().getDimensionPixelSize(R.dimen.common_dialog_btn_height);
        int margin = getResources().getDimensionPixelSize(R.dimen.common_dialog_btn_left_right_margin);
        //最多添加两个按钮
        for (int i = 0;i<buttonCount&&btnCount<2;i++){
            DialogButton button = buttons.get(i);
            if("CloseDialog".equals(button.getActionCode())){
                closeView.setVisibility(View.VISIBLE);
                closeView.setOnClickListener(button.getOnClickListener());
            }else{
                TextView buttonView = new TextView(getActivity());
                buttonView.setId(i);
                buttonView.setText(button.getTitle());
                buttonView.setOnClickListener(button.getOnClickListener());
                buttonView.setGravity(Gravity.CENTER);
                // The size is already a pixel dimension, so COMPLEX_UNIT_PX keeps it from being
                // scaled a second time.
                buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                buttonView.setTextColor(button.getTextColor());
                buttonView.setIncludeFontPadding(false);
                buttonView.setBackground(button.getBackground());
                buttonView.setMinHeight(0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.setMargins(margin, 0, margin, 0);
                params.weight = 1;
                buttonView.setLayoutParams(params);
                buttonLayout.addView(buttonView);
                btnCount++;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background and a MATCH_PARENT size make the inflated root cover the
        // whole screen, which the outside-tap handler in initView relies on.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        Objects.requireNonNull(window);
        // requestFeature has to come before the dialog's content is set, and that only happens
        // after onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);//无标题的dialog
        View rootView = inflater.inflate(R.layout.config_common_dialog, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports true if a button click led to this dismissal, and false for the back key, an
        // outside tap or any other path.
        if(callback!=null){
            callback.onPlayChanged(confirmed);
        }
        confirmed = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hideVirtualKey && getDialog() != null) {
            Window window = getDialog().getWindow();
            if(window == null){
                return;
            }
            // The window stays non-focusable while it is being shown. onShow clears the flag right
            // before VirtualKeyUtil hides the virtual keys.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    VirtualKeyUtil.hideVirtualKeyWindow(window);
                }
            });
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag){
        try {
            // Sets the same private DialogFragment flags that the library's own show sets, then
            // adds the fragment with commitAllowingStateLoss, which does not throw once the host's
            // state is saved. If a field cannot be found, the error is logged and the fragment is
            // still added.
            Field mDismissField = DialogFragment.class.getDeclaredField("mDismissed");
            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");

            mDismissField.setAccessible(true);
            mShownByMeField.setAccessible(true);
            mDismissField.set(this, false);
            mShownByMeField.set(this, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            Logger2.error("DialogFragment", "弹窗错误");
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public int getType() {
        return type;
    }

    /**
     * Appends to the current list and ignores null. Repeated calls add the same buttons again.
     */
    public void addButtons(List<DialogButton> buttons){
        if(buttons!=null){
            this.buttons.addAll(buttons);
        }
    }

    public void setMaxButtons(int maxButtons) {
        this.maxButtons = maxButtons;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    /**
     * The helper sets this when it creates a MandatoryUpdate button. It disables closing by the
     * back key and by outside taps.
     */
    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setHideVirtualKey(boolean hideVirtualKey) {
        this.hideVirtualKey = hideVirtualKey;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCallback(PlayerListener callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
