/*
 * Base for full-screen dialog fragments: a subclass supplies a layout id and binds its views in
 * initView, while this class makes the dialog non-cancelable, sizes its window to the display and
 * applies immersive flags. The lifecycle spreads the work: onCreateView sets key handling and
 * inflates, onStart sets background and size, onResume applies the system UI flags. An optional
 * DialogCreatedCallback sees the inflated root before initView runs, and isFastClick gives
 * subclasses an 800 ms click debounce.
 */
package com.ralbetec.android.productprivacy.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.fragment.app.DialogFragment;

import dialogs.DialogCreatedCallback;

import elladex.ProcessStats;

@Keep
@RestrictTo({RestrictTo.Scope.LIBRARY})
public abstract class BaseDialogFragment extends DialogFragment {
    // Optional; it must be set before onCreateView runs to receive the inflated root.
    private DialogCreatedCallback dlgCreatedCallback;
    // Starts at construction time, so a click within 800 ms of creating the fragment already
    // counts as fast.
    private long lastClickTime = System.currentTimeMillis();

    private void fullScreenImmersive(View view) {
        // Subclasses can override isFullScreen to return false and keep the default system UI.
        if (!isFullScreen()) {
            return;
        }
        // Immersive full-screen system UI flags
        view.setSystemUiVisibility(5380);
    }

    private void initDlgEvent() {
        Dialog dlg = getDialog();
        if (dlg == null) {
            return;
        }
        // With both turned off the dialog does not close itself on outside touches or back; the
        // listener below hands the back release to the activity instead.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);
        // Forward the released back key to the hosting activity
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override // android.content.DialogInterface.OnKeyListener
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release is forwarded, so the activity's onKeyDown runs once per press;
                // every other key event returns false.
                if (keyCode == 4 && event.getAction() == 1) {
                    BaseDialogFragment.this.getActivity().onKeyDown(4, event);
                    return true;
                }
                return false;
            }
        });
    }

    // Generic wrapper so the caller gets the view type inferred without a cast.
    protected <T extends View> T findViewById(View view, int i) {
        return view.findViewById(i);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    // Example: lastClickTime 10000, click at 10500 gives 500, returns true and keeps 10000; a
    // click at 10900 gives 900, returns false and stores 10900. Fast clicks never move the mark.
    protected boolean isFastClick() {
        long secondClickTime = System.currentTimeMillis();
        long diffTime = secondClickTime - this.lastClickTime;
        if (diffTime < 800) {
            return true;
        }
        this.lastClickTime = System.currentTimeMillis();
        return false;
    }

    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called on each creation with the fragment's context.
        ProcessStats.resetStats(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        initDlgEvent();
        // A layout id of 0 falls back to DialogFragment's default view, and then neither the
        // created callback nor initView runs.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // Inflated with attachToRoot false because the DialogFragment attaches the returned view
        // itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        if (this.dlgCreatedCallback != null) {
            this.dlgCreatedCallback.onDialogCreated(rootView);
        }
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onStart has already sized the window.
        fullScreenImmersive(getDialog().getWindow().getDecorView());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams dlgParams;
        Window dlgWindow = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        // The window background is replaced with a ColorDrawable of this framework color resource.
        int colorTransparent = getResources().getColor(17170445);
        dlgWindow.setBackgroundDrawable(new ColorDrawable(colorTransparent));
        // Metrics come from the hosting activity's default display, so the window takes its full
        // width and height.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int dialogWidth = dm.widthPixels;
        int dialogHeight = dm.heightPixels;
        dlgWindow.setLayout(dialogWidth, dialogHeight);
        dlgParams = dlgWindow.getAttributes();
        dlgParams.gravity = 80;
        dlgParams.width = -1;
        // Height depends on an exact match of the window flags against one value: any other flag
        // set gets the same size value as width, while that exact set gets the measured display
        // height.
        if (dlgWindow.getAttributes().flags != 66816) {
            dlgParams.height = -1;
        } else {
            dlgParams.height = dm.heightPixels;
        }
        dlgWindow.setAttributes(dlgParams);
    }

    public void setOnDlgCreatedCallback(DialogCreatedCallback callback) {
        this.dlgCreatedCallback = callback;
    }
}
