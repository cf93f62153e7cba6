/*
 * Supplies the fixed module name "Account"; the service argument is never read.
 */
package app.account.api;

/**
 * 账号模块名称常量
 */
public final class AccountNames {

    /** 获取模块名称*/
    public static String getName(AccountService2 schedulers) {
        return "Account";
    }

}
