/*
 * Defines the string keys that name each payment module, a source-only annotation that lets lint
 * restrict String parameters to those keys, and a runtime check for whether any string is one of
 * them. The annotation list and the private array are separate copies of the same ten keys, so
 * adding a module means updating both.
 */
package com.ralbetec.android.pay.library.mode;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ModuleTypeMode {

    /**
     * 微信支付
     */
    public final static String MODULE_PAY_WX = "PAY_WX";
    /**
     * 小米支付
     *
     */
    public final static String MODULE_PAY_MI = "PAY_MI";

    /**
     * 支付宝支付
     */
    public final static String MODULE_PAY_ALI = "PAY_ALI";

    /**
     * 华为支付
     */
    public final static String MODULE_PAY_HUAWEI = "PAY_HUAWEI";

    /**
     * 华为5.0支付
     */
    public final static String MODULE_PAY_HUAWEI5 = "PAY_HUAWEI5";

    /**
     * google支付
     */
    public final static String MODULE_PAY_GOOGLE = "PAY_GOOGLE";

    /**
     * OPPO 支付
     */
    public final static String MODULE_PAY_OPPO = "PAY_OPPO";

    /**
     * 二维码支付
     */
    public final static String MODULE_PAY_QRCODE = "PAY_QRCODE";

    /**
     * 银联钱包支付
     */
    public final static String MODULE_PAY_BANK_UNION = "PAY_BANK_UNION";
    /**
     * 联想支付
     */
    public final static String MODULE_PAY_LENOVO = "PAY_LENOVO";
    /**
     * Kept in source only, so it checks arguments at build time and does nothing at runtime;
     * containKey is the runtime check.
     */
    @StringDef({MODULE_PAY_WX, MODULE_PAY_MI, MODULE_PAY_ALI, MODULE_PAY_HUAWEI, MODULE_PAY_HUAWEI5, MODULE_PAY_GOOGLE, MODULE_PAY_OPPO
            , MODULE_PAY_QRCODE, MODULE_PAY_BANK_UNION, MODULE_PAY_LENOVO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {

    }

    /**
     * 所有自模块KEY集合
     */
    private static String[] moduleArray = {MODULE_PAY_WX, MODULE_PAY_MI, MODULE_PAY_ALI, MODULE_PAY_HUAWEI, MODULE_PAY_HUAWEI5, MODULE_PAY_GOOGLE, MODULE_PAY_OPPO
            , MODULE_PAY_QRCODE, MODULE_PAY_BANK_UNION, MODULE_PAY_LENOVO};

    /**
     * 是否包含对应key值
     * @param key 筛选的key值
     * @return true：包含 false：不包含
     */
    public static boolean containKey(String key) {
        // Linear, case-sensitive scan over the ten keys. A null key matches nothing because
        // equals(null) is false, so it returns false rather than throwing. For example "PAY_WX"
        // returns true and "pay_wx" returns false.
        for (String temp : moduleArray) {
            if (temp.equals(key)) {
                return true;
            }
        }
        return false;
    }
}
