package com.ralbetec.jalnoren.jianmu.webview;

/**
 * Answer of an asynchronous method that the page calls on the host: complete hands the page its
 * result once the host has it.
 */
public interface CompletionHandler<T> {

    void complete(T result);
}
