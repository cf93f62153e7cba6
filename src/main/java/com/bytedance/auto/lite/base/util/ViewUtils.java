/*
 * Formats large counts into short localized strings and tests whether a touch falls outside an
 * EditText. Both count methods pick a resource suffix for counts of at least 100,000,000 or at
 * least 10,000, and return smaller counts as plain digits. formatCount rounds to one decimal with
 * DecimalFormat, while getDigCount truncates to one decimal using integer division.
 */
package com.bytedance.auto.lite.base.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bytedance.auto.lite.base.R;

import java.text.DecimalFormat;

public class ViewUtils {
    /**
     * "#.#" keeps at most one decimal, drops a trailing ".0" and rounds half-even.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.#");
    /**
     * Band thresholds are 10^8 and 10^4. Each *_POINT value is one tenth of its band, the size of
     * one displayed decimal step.
     */
    private static final long COUNT_BILLION = 100000000;
    private static final long COUNT_BILLION_POINT = 10000000;
    private static final long COUNT_TEN_TH = 10000;
    private static final long COUNT_TEN_TH_POINT = 1000;


    public static String formatCount(Context context, long count) {
        // Float division followed by the one-decimal format; for example, 123,456 gives 12.3456,
        // shown as "12.3" before the suffix. Float precision limits exactness for very large
        // counts.
        if (count >= COUNT_BILLION) {
            return context.getResources().getString(R.string.num_format_billion,
                    DECIMAL_FORMAT.format((count * 1.0f / 100000000)
                            * 1.0f));
        } else if (count >= COUNT_TEN_TH) {
            return context.getResources().getString(R.string.num_ten_th,
                    DECIMAL_FORMAT.format((count * 1.0f / COUNT_TEN_TH)
                            * 1.0f));
        } else {
            return String.valueOf(count);
        }
    }

    public static String getDigCount(Context context, long count) {
        StringBuilder builder = new StringBuilder();
        if (count >= COUNT_BILLION) {
            long integer = count / COUNT_BILLION;
            long point = count % COUNT_BILLION;
            // A remainder below one tenth of the band shows no decimal; otherwise its first digit
            // is kept by truncation. For example, 250,000,000 gives 2 with remainder 50,000,000,
            // so point is 5 and the text is "2.5" plus the suffix.
            if (point >= COUNT_BILLION_POINT) {
                point /= COUNT_BILLION_POINT;
            } else {
                point = 0;
            }
            if (point > 0) {
                builder.append(integer)
                       .append(".")
                       .append(point);
            } else {
                builder.append(integer);
            }
            return builder.append(context.getString(R.string.num_billion))
                                    .toString();
        } else if (count >= COUNT_TEN_TH) {
            long integer = count / COUNT_TEN_TH;
            long point = count % COUNT_TEN_TH;
            // For example, 15,999 gives 1 with remainder 5,999, so point is 5 and the text is
            // "1.5", whereas formatCount would round the same count to "1.6".
            if (point >= COUNT_TEN_TH_POINT) {
                point /= COUNT_TEN_TH_POINT;
            } else {
                point = 0;
            }
            if (point > 0) {
                builder.append(integer).append(".").append(point);
            } else {
                builder.append(integer);
            }
            return builder.append(context.getString(R.string.num_th)).toString();
        } else {
            // Counts under 10,000, negatives included, are returned as plain digits.
            return builder.append(count).toString();
        }
    }

    /**
     * 根据触摸位置确定隐藏哪一个Edittext的键盘
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only an EditText is tested, and it loses focus before the hit test whatever the outcome.
        if (v instanceof EditText) {
            v.clearFocus();

            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // True when the touch lies outside the view's window rectangle; the strict comparisons
            // mean a point exactly on an edge counts as outside.
            return !(event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom);
        }
        return false;
    }
}
