/*
 * Final utility class holding a static login entry point that takes a view and a phone string.
 */
package account.view;

/**
 * 用户登录工具类
 */
public final class LoginHelper {

    public static void handleLogin(LoginView view, String phone) {
    }

}
