/*
 * Builds a centered dialog with a title and up to two buttons. The window width is set as a
 * fraction of the screen width. Each button dismisses the dialog and then reports to a
 * ConfirmListener. A button is hidden either by its hide flag or by empty text, and when both hide
 * flags are set the whole button row is hidden.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.story.core.R;

public class ConfirmDialog extends Dialog {

    private Context context;
    private String title;
    private String cancelText;
    private String confirmText;
    /**
     * Must be non-null whenever either button is shown, since both click handlers call it
     * directly.
     */
    private ConfirmListener listener;
    /**
     * Fraction of the display width used for the window width.
     */
    private float widthRatio;
    private boolean cancelableOnTouchOutside;
    private boolean cancelable;
    private boolean hideCancelButton;
    private boolean hideConfirmButton;

    /**
     * Only stores the options; none of them is applied until onCreate.
     */
    public ConfirmDialog(Context context, String cancelText, String confirmText,
                         String title, ConfirmListener listener,  boolean cancelableOnTouchOutside ,  boolean cancelable , boolean hideCancelButton , boolean hideConfirmButton, float widthRatio )
    {
        super(context, R.style.common_dialog);
        this.context=context;
        this.title=title;
        this.cancelText=cancelText;
        this.confirmText=confirmText;
        this.listener = listener;
        this.widthRatio = widthRatio;
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        this.cancelable = cancelable;
        this.hideCancelButton = hideCancelButton;
        this.hideConfirmButton = hideConfirmButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_view_dialog);
        // Casts context to Activity, so the dialog must be built with an Activity; if that
        // activity is finishing, nothing beyond the content view is configured.
        if (!((Activity) context).isFinishing()) {
            getWindow().setGravity(Gravity.CENTER);

            setCanceledOnTouchOutside(cancelableOnTouchOutside);
            setCancelable(cancelable);

            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // The cast truncates toward zero: widthRatio 0.75 on a 1080-pixel display gives 810.
            attributes.width = (int) (dm.widthPixels*widthRatio);

            TextView tvTitle = (TextView) findViewById(R.id.common_tv_title);
            LinearLayout rlBtn = (LinearLayout) findViewById(R.id.common_ll_btn);
            LinearLayout rlCancelBtn = (LinearLayout) findViewById(R.id.common_ll_cancel);
            LinearLayout rlConfirmBtn = (LinearLayout) findViewById(R.id.common_ll_confirm);
            Button btnCancel = (Button) findViewById(R.id.common_btn_cancel);
            Button btnConfirm = (Button) findViewById(R.id.common_btn_confirm);

            if(hideConfirmButton){
                btnConfirm.setVisibility(View.GONE);
            }else {
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the listener runs; any exception from
                        // confirmClick is caught and printed rather than leaving the click
                        // handler.
                        dismiss();
                        try {
                            listener.confirmClick();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            if(hideCancelButton){
                btnCancel.setVisibility(View.GONE);
            }else {
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        // Unlike the confirm handler, this one does not catch exceptions thrown by
                        // cancelClick.
                        listener.cancelClick();
                    }
                });
            }

            // The row is hidden only when both flags are set; a single hidden button leaves the
            // row and the other container visible.
            if(hideCancelButton&&hideConfirmButton){
                rlBtn.setVisibility(View.GONE);
            }

            // With an empty title, the title view keeps whatever the layout gives it.
            if(!TextUtils.isEmpty(title)){
                tvTitle.setText(title);
            }

            // Empty cancel text hides the cancel container even when hideCancelButton is false, so
            // the button needs text in order to appear.
            if(!TextUtils.isEmpty(cancelText)){
                btnCancel.setText(cancelText);
            }else{
                rlCancelBtn.setVisibility(View.GONE);
            }

            // The confirm button follows the same rule: empty text hides its container.
            if(!TextUtils.isEmpty(confirmText)){
                btnConfirm.setText(confirmText);
            }else{
                rlConfirmBtn.setVisibility(View.GONE);
            }
        }
    }
}
