/*
 * Forwards only the exception, and a null callback raises NullPointerException at the call.
 */
package app.billing.callback;

/**
 * 把查询异常转交给回调的 onQueryFail，错误码不使用
 */
public final class QueryFailHelper<T> {
    public static void notifyQueryFailed(QueryCallback callback, Exception e, int code) {
        callback.onQueryFail(e);
    }
}
