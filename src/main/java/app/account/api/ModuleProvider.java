/*
 * Base contract that makes each implementing service report its module name as a string.
 */
package app.account.api;

/**
 * 领域：基本应用
 * 模块提供者
 */
public interface ModuleProvider {

    String getModuleName();

}
