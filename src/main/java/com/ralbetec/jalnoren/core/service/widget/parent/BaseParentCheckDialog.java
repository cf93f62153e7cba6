/*
 * Gates an action behind a parent check: it shows a random arithmetic question with a digit keypad
 * and reports the outcome through a ParentCheckCallback. initViews builds the views and the first
 * question, and each keypad tap goes through onClick to onDigitInput, which checks the digit
 * against the answer. A correct answer closes the dialog after 300 ms and calls checkPass. A wrong
 * one calls checkFail, locks input for 100 ms and draws a new question, and the eighth wrong
 * answer cancels. When the context is a LifecycleOwner, an optional task runs on its pause.
 */
package com.ralbetec.jalnoren.core.service.widget.parent;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.jalnoren.story.modulebase.R;
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog2;

import java.util.Random;

import app.toast.ToastUtils;

import app.view.ViewStyleKt;

import app.ui.Dimens;

import check.ParentCheckCallback;

public class BaseParentCheckDialog extends Dialog implements View.OnClickListener, BaseDialog2, LifecycleEventObserver {

    private Context context;

    private ImageView closeButton;               //关闭按钮
    private TextView numberText;                 //数字乘法题目文本
    private TextView equalText;                  //等号右边的文本
    private ImageView errorIcon;                 //错误图标
    private TextView warningText;                //警告文本
    private TextView remarksText;                       //备注文本
    private TextView digit1Text;                 //数字1键
    private TextView digit2Text;                 //数字2键
    private TextView digit3Text;                 //数字3键
    private TextView digit4Text;                 //数字4键
    private TextView digit5Text;                 //数字5键
    private TextView digit6Text;                 //数字6键
    private TextView digit7Text;                 //数字7键
    private TextView digit8Text;                 //数字8键
    private TextView digit9Text;                 //数字9键
    private TextView digit0Text;                 //数字0键
    private TextView debugPassButton;            //联调直接通过文本
    private ConstraintLayout textLayout;                 //布局

    private ParentCheckCallback callback;    //回调
    private boolean cancelableOnTouch;            //点击空白是否可取消
    /**
     * Starts at 1 and is incremented before the limit check in onWrongAnswer, so the eighth wrong
     * answer takes it to 9 and ends the dialog.
     */
    private int failCount = 1;                   //答错题目次数
    /**
     * Cleared while the error icon shows, so every tap, including close, is ignored until the next
     * question appears.
     */
    private boolean inputEnabled = true;         //是否允许输入
    private int factorA;                         //因子1
    private int factorB;                         //因子2
    private int addend;                          //加数
    private String warningMessage;               //警告文案
    private String remarks;
    private boolean checkingFlag = false;
    /**
     * Runs on the owner's ON_PAUSE only while the dialog is showing; null means nothing happens.
     */
    private Runnable onPauseTask;

    public BaseParentCheckDialog(Context context, ParentCheckCallback callback, boolean cancelableOnTouch, String warningMessage, String remarks) {
        super(context, R.style.common_parent_check_dialog);
        this.context = context;
        this.callback = callback;
        this.cancelableOnTouch = cancelableOnTouch;
        this.warningMessage = warningMessage;
        this.remarks = remarks;
        // Observing the context's lifecycle lets onStateChanged react when the owner pauses.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // FLAG_FULLSCREEN hides the status bar while this dialog's window is in front.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.common_view_parent_check);
        // Outside touches close the dialog only when cancelableOnTouch is set, while the back key
        // stays enabled either way.
        setCanceledOnTouchOutside(cancelableOnTouch);
        setCancelable(true);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(this);
        }
    }

    private void initViews() {
        closeButton = (ImageView) findViewById(R.id.common_iv_close);
        numberText = (TextView) findViewById(R.id.common_tv_check_num);
        equalText = (TextView) findViewById(R.id.common_tv_check_equal);
        errorIcon = (ImageView) findViewById(R.id.common_iv_error);
        warningText = (TextView) findViewById(R.id.common_tv_warning);
        remarksText = (TextView) findViewById(R.id.common_tv_remarks);
        digit1Text = (TextView) findViewById(R.id.common_tv_1);
        digit2Text = (TextView) findViewById(R.id.common_tv_2);
        digit3Text = (TextView) findViewById(R.id.common_tv_3);
        digit4Text = (TextView) findViewById(R.id.common_tv_4);
        digit5Text = (TextView) findViewById(R.id.common_tv_5);
        digit6Text = (TextView) findViewById(R.id.common_tv_6);
        digit7Text = (TextView) findViewById(R.id.common_tv_7);
        digit8Text = (TextView) findViewById(R.id.common_tv_8);
        digit9Text = (TextView) findViewById(R.id.common_tv_9);
        digit0Text = (TextView) findViewById(R.id.common_tv_0);
        debugPassButton = (TextView) findViewById(R.id.tv_pass_in_debug);
        textLayout = (ConstraintLayout) findViewById(R.id.common_ll_parent_check_text);
        // On tablets the question area gets a fixed width of 374 dp instead of its layout width.
        if(ViewStyleKt.isTablet()){
            ViewGroup.LayoutParams layoutParams = textLayout.getLayoutParams();
            layoutParams.width = Dimens.intDpToPixels(374);
            textLayout.setLayoutParams(layoutParams);
        }

        //控件赋值
        warningText.setText(warningMessage);
        // Empty or null remarks hide the view entirely; otherwise the remarks are parsed as HTML,
        // using the flag-taking overload on API 24 and above.
        if(TextUtils.isEmpty(remarks)) {
            remarksText.setVisibility(View.GONE);
        } else {
            remarksText.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                remarksText.setText(Html.fromHtml(remarks, Html.FROM_HTML_MODE_LEGACY));
            } else {
                remarksText.setText(Html.fromHtml(remarks));
            }
        }

        //控件点击监听
        digit0Text.setOnClickListener(this);
        digit1Text.setOnClickListener(this);
        digit2Text.setOnClickListener(this);
        digit3Text.setOnClickListener(this);
        digit4Text.setOnClickListener(this);
        digit5Text.setOnClickListener(this);
        digit6Text.setOnClickListener(this);
        digit7Text.setOnClickListener(this);
        digit8Text.setOnClickListener(this);
        digit9Text.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        debugPassButton.setOnClickListener(this);

        logging.Logger2.log("BaseParentCheckDialog->initViews>>> BuildConfig.DEBUG: false");
        // The pass-through button is hidden here, while its click branch in onClick stays wired.
        debugPassButton.setVisibility(View.GONE);

        generateProblem();
    }

    /**
     * 生成题目
     */
    private void generateProblem() {
        //生成两个随机数字相乘
        //加数
        factorA = new Random().nextInt(6) + 4;
        // Each value is nextInt(6) + 4, so 4 to 9. The answer therefore ranges from 4 x 4 + 4 = 20
        // to 9 x 9 + 9 = 90 and always has two digits, which onDigitInput relies on.
        factorB = new Random().nextInt(6) + 4;
        addend = new Random().nextInt(6) + 4;
        // The swap keeps the smaller factor first, so drawing 8 and 5 displays 5 x 8.
        if (factorA > factorB) {
            int temp = factorA;
            factorA = factorB;
            factorB = temp;
        }
        String title = factorA + " x " + factorB + " + " + addend + " = ";
        numberText.setText(title);
    }

    /**
     * 当输入数字
     */
    private void onDigitInput(String digit) {
        // checkEqual is reported on every digit tap, before the digit is judged.
        callback.checkEqual();
        String input = equalText.getText().toString();
        // The product is added to addend as an int before the empty string turns it into text; for
        // example, 6 + 5 * 7 becomes "41".
        String result = addend + factorA * factorB + "";
        // First tap: the digit must equal the answer's first character. For 5 x 7 + 6 = 41,
        // tapping 4 shows "4", and any other digit counts as wrong.
        if (TextUtils.isEmpty(input)) {
            if (result.startsWith(digit)) {
                equalText.setText(digit);
            } else {
                equalText.setText("");
                onWrongAnswer();
            }
        } else if (input.length() == 1) {
            // Second tap: because the answer has two digits, endsWith tests exactly its second
            // digit. Tapping 1 after 4 shows "41", and 300 ms later the dialog closes, clears the
            // field and calls checkPass.
            if (result.endsWith(digit)) {
                equalText.setText(result);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        equalText.setText("");
                        callback.checkPass();
                    }
                }, 300);
            } else {
                equalText.setText("");
                onWrongAnswer();
            }
        } else {
            // A tap while two digits are already shown, such as during the 300 ms before closing,
            // only clears the field and does not count as wrong.
            equalText.setText("");
        }
    }

    /**
     * 出错时进行处理
     */
    private void onWrongAnswer() {
        // checkFail fires for every wrong digit, including the last one, before the limit is
        // checked.
        callback.checkFail();
        inputEnabled = false;
        errorIcon.setVisibility(View.VISIBLE);
        failCount++;
        // Past the limit, a long toast tells the user to retry, the dialog closes and the caller
        // receives cancel.
        if (failCount > 8) {
            ToastUtils.showLongToast("已超过8次算错，请点击重试");
            dismiss();
            callback.cancel();
        } else {
            // After 100 ms the error icon hides, input is re-enabled and a fresh question replaces
            // the old one. The field was already cleared, so the next tap starts a new answer.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    errorIcon.setVisibility(View.GONE);
                    inputEnabled = true;
                    generateProblem();
                }
            }, 100);
        }
    }

    @Override
    public void onBackPressed() {
        // The extra dismiss and cancel callback tell the caller about the back press on top of the
        // default handling.
        super.onBackPressed();
        dismiss();
        callback.cancel();
    }

    @Override
    public void onClick(View view) {
        if (!inputEnabled) {
            return;
        }
        int id = view.getId();
        if (id == R.id.common_tv_1) {
            onDigitInput("1");
        } else if (id == R.id.common_tv_2) {
            onDigitInput("2");
        } else if (id == R.id.common_tv_3) {
            onDigitInput("3");
        } else if (id == R.id.common_tv_4) {
            onDigitInput("4");
        } else if (id == R.id.common_tv_5) {
            onDigitInput("5");
        } else if (id == R.id.common_tv_6) {
            onDigitInput("6");
        } else if (id == R.id.common_tv_7) {
            onDigitInput("7");
        } else if (id == R.id.common_tv_8) {
            onDigitInput("8");
        } else if (id == R.id.common_tv_9) {
            onDigitInput("9");
        } else if (id == R.id.common_tv_0) {
            onDigitInput("0");
        } else if (id == R.id.common_iv_close) {
            // Closing reports cancel, not checkFail.
            dismiss();
            callback.cancel();
        } else if (id == R.id.tv_pass_in_debug) {
            // Dismisses at once and again after 300 ms, then clears the field and reports
            // checkPass, the same way a correct answer does.
            dismiss();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    equalText.setText("");
                    callback.checkPass();
                }
            }, 300);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports cancel for touches outside the window before the default handling, which closes
        // the dialog when outside touches are allowed.
        if (cancelableOnTouch && isTouchOutside(getContext(), event)) {
            callback.cancel();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Event coordinates are relative to the dialog window, so a touch counts as outside only when
     * it lies beyond the decor view's edges by more than the window touch slop. With an 8 px slop,
     * x = -9 counts and x = -5 does not.
     */
    private boolean isTouchOutside(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    @Override
    public void display() {

    }

    @Override
    public int getPriority() {
        // A fixed priority of 0 is reported for the BaseDialog2 contract.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_PAUSE is handled; other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (isShowing() && onPauseTask != null) {
                onPauseTask.run();
            }
        }
    }

    /**
     * Replaces any earlier task, and passing null turns the pause action off.
     */
    public void setOnPauseTask(Runnable onPauseTask) {
        this.onPauseTask = onPauseTask;
    }
}
