package app.account.api;

/**
 * 模块级接口
 */
public interface ModuleApi extends ModuleProvider {
}
