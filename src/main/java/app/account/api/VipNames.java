/*
 * Supplies the fixed module name "Vip"; the service argument is never read.
 */
package app.account.api;

/**
 * 会员模块名称常量
 */
public final class VipNames {

    /** 获取模块名称 */
    public static String getName(VipService schedulers) {
        return "Vip";
    }

}
