/*
 * Integer result codes for a payment attempt, with a source-retained annotation that lets lint
 * restrict int parameters to them. Zero is plain success; negative values are failure, cancel and
 * unknown; 1 to 6 cover subscription outcomes and two specific failure causes.
 */
package com.ralbetec.android.pay.library.mode;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PayStatusMode {
    /**
     * 支付成功
     */
    public final static int PAY_SUCCESS = 0;
    /**
     * 支付失败
     */
    public final static int PAY_FAIL = -1;
    /**
     * 取消支付
     */
    public final static int PAY_CANCEL = -2;
    /**
     * 订阅成功
     */
    public final static int PAY_SUBSCRIBE_SUCCESS = 1;
    /**
     * 订阅失败
     */
    public final static int PAY_SUBSCRIBE_FAIL = 2;
    /**
     * 订阅取消
     */
    public final static int PAY_SUBSCRIBE_CANCEL = 3;
    /**
     *已订阅
     */
    public final static int PAY_SUBSCRIBE_HAS_BEEN_BOUGHT = 4;
    /**
     * 支付流程失败(已拥有)
     */
    public final static int PAY_FAIL_OWNED = 5;

    /**
     * 支付流程失败(产品已下架)
     */
    public final static int PAY_FAIL_OFF_THE_SHELVES = 6;
    /**
     * 支付流程未知错误
     */
    public final static int PAY_UNKNOWN = -999;

    /**
     * Lint-only constraint: any int still compiles where lint is not run, and nothing rejects
     * other values at runtime.
     */
    @IntDef({PAY_SUCCESS, PAY_FAIL, PAY_CANCEL, PAY_SUBSCRIBE_SUCCESS, PAY_SUBSCRIBE_FAIL, PAY_SUBSCRIBE_CANCEL, PAY_UNKNOWN
            , PAY_FAIL_OWNED,PAY_FAIL_OFF_THE_SHELVES,PAY_SUBSCRIBE_HAS_BEEN_BOUGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

}
