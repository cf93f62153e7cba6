/*
 * Rewraps a TextView's text so each line breaks at the last character that fits the content width,
 * not at word boundaries. onMeasure runs the split only when both specs are EXACTLY and the view
 * already has a nonzero size from an earlier layout. It stores the result with setText before the
 * normal measure runs. splitTextToWidth keeps a source line whole if it fits. Otherwise it fills
 * lines one character at a time, summing single-character widths.
 */
package com.ralbetec.jalnoren.base.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 功能：按控件宽度逐字换行的TextView
 */
public class AutoSplitTextView extends AppCompatTextView {
    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // getWidth and getHeight are 0 until the first layout, so the first measure pass never
        // splits.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY
                && getWidth() > 0 && getHeight() > 0) {
            if (autoSplitEnabled) {
                String text = splitTextToWidth(this);
                // Empty text splits to an empty result, and setText is then skipped. On a later
                // pass, each existing line is measured whole again and kept unchanged if it fits.
                if (!TextUtils.isEmpty(text)) {
                    setText(text);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private String splitTextToWidth(final TextView tv) {
        final String text = tv.getText().toString();
        final Paint tp = tv.getPaint();
        final float pw = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        final String oriText = text.replaceAll("\r", "");
        // The -1 limit keeps trailing empty strings, so "a\n\n" yields three parts and its blank
        // lines survive.
        final String[] texts = oriText.split("\n", -1);
        final StringBuilder sb = new StringBuilder();
        for (final String txt : texts) {
            if (tp.measureText(txt) <= pw) {
                sb.append(txt);
            } else {
                float sw = 0;
                // Example with a content width of 100 and characters 30 wide: after three
                // characters sw is 90. The fourth makes 120, so a newline is written, i steps back
                // and sw resets. The fourth character then starts the next line at 30.
                for (int i = 0, len = txt.length(); i != len; i += 1) {
                    final char c = txt.charAt(i);
                    final float cw = tp.measureText(String.valueOf(c));
                    sw += cw;
                    // 行首字符即使超宽也放入本行，避免死循环
                    if (sw <= pw || sw == cw) {
                        sb.append(c);
                    } else {
                        sb.append("\n");
                        i -= 1;
                        sw = 0;
                    }
                }
            }
            sb.append("\n");
        }

        // Every line gets a trailing "\n", so the last one is removed; trailing empty lines are kept
        // by the split and restore any newlines the source text ended with.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    public void setAutoSplitEnabled(boolean autoSplitEnabled) {
        this.autoSplitEnabled = autoSplitEnabled;
    }
}
