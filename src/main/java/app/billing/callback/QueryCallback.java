/*
 * Generic query callback where implementers supply success and failure, and the coded error path
 * falls back to failure unless overridden.
 */
package app.billing.callback;

/**
 * 查询相关回调接口
 */
public interface QueryCallback<T> {

    /**
     * 查询成功回调
     */
    void onQuerySuccess(T t);

    /**
     * 查询失败
     */
    void onQueryFail(Exception e);

    /**
     * 查询异常，附带错误码；默认转交 onQueryFail，错误码不使用
     */
    default void onQueryError(Exception e, int code) {
        QueryFailHelper.notifyQueryFailed(this, e, code);
    }
}
