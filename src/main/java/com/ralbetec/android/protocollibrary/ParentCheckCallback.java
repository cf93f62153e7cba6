/*
 * Finishes a protocol that was held for a parent check: on success it clears the check type so
 * doDeeplinkProtocol runs the action straight away, then drops the cached info for that URL, while
 * onStart only logs.
 */
package com.ralbetec.android.protocollibrary;

import app.callback.ActionCallback;

import logging.Logger2;

import com.ralbetec.android.protocollibrary.pojo.TurnToInfo;

class ParentCheckCallback implements ActionCallback {
    final DeeplinkProtocolRunnable runnable;

    ParentCheckCallback(DeeplinkProtocolRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess() {
        Logger2.log("===BrowserX5WebViewClient===家长验证验证成功，执行对应操作");
        TurnToInfo info = runnable.info;
        info.parentchecktype = "";
        BBProtocolLibraryManager.doDeeplinkProtocol(runnable.url, info,
                runnable.idpi, runnable.source);
        TurnToInfo.removeCache(runnable.url);
    }

    @Override
    public void onStart() {
        Logger2.log("===BrowserX5WebViewClient===家长验证验证失败，不执行对应操作");
    }
}
