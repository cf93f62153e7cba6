/*
 * Supplies the fixed module name "ShanYan"; the service argument is never read.
 */
package app.account.api;

/** 闪验模块名称常量 */
public final class ShanYanNames {

    /** 获取模块名称 */
    public static String getName(ShanYanService schedulers) {
        return "ShanYan";
    }

}
