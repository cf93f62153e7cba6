/*
 * Opening strategy that downloads a game again whether or not the local copy is current. After the
 * base openInner runs, it rejects a null bean or empty game id with code 1001 and a failed storage
 * check with code 1002, recording each through eventPortStart before telling the listener.
 * Otherwise the game is unzipped when it has no URL but a token is given, and downloaded with the
 * forcing flag set in every other case.
 */
package com.ralbetec.android.game.strategy;

import android.text.TextUtils;

import logging.Logger2;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.interfaces.IDeleteListener;
import com.ralbetec.android.game.interfaces.IUpdateListener;

import java.util.Objects;

public class ForceUpdateStrategy extends GameStrategy {

    private static final String TAG = "自研--ForceUpdateStrategy";

    @Override
    public void openInner(String token, SimpleGameBean simpleGameBean,
                          IUpdateListener listener, IDeleteListener deleteListener) {
        // The base call runs before any validation, so whatever it does happens even for input
        // rejected below.
        super.openInner(token, simpleGameBean, listener,deleteListener);
        Logger2.debug(TAG, "不论本地是否最新,都重新下载(游戏预览工具使用)");
        if (simpleGameBean == null || TextUtils.isEmpty(simpleGameBean.getGameId())) {
            BBGame.getInstance().eventPortStart(simpleGameBean,
                    System.currentTimeMillis(), 0L,
                    "请求包信息-请求失败", "1001-请求包信息失败-游戏id为空");
            // A null listener is skipped here, as in the storage branch below.
            if (listener != null) {
                listener.result(false,
                        1001, "游戏id为空", null, false);
            }
            return;
        }
        // The delete listener is handed to the storage check, and on failure the bean is returned
        // to the listener, unlike the 1001 case.
        if (!checkMemory(simpleGameBean, deleteListener)) {
            Logger2.error(TAG, "存储空间不足或无法访问");
            BBGame.getInstance().eventPortStart(simpleGameBean,
                    System.currentTimeMillis(), 0L,
                    "请求包信息-请求失败", "1002-存储空间不足或无法访问-" + getStorageSize());
            if (listener != null) {
                listener.result(false,
                        1002, "存储空间不足或无法访问", simpleGameBean, false);
            }
            return;
        }
        Logger2.error("计时:  ", "强制更新");
        // Only an empty URL together with a non-empty token takes the unzip path; an empty URL
        // with no token still goes to downloadGame.
        if (TextUtils.isEmpty(simpleGameBean.getUrl()) && !TextUtils.isEmpty(token)) {
            unzipGame(simpleGameBean, token, listener);
        } else {
            downloadGame(simpleGameBean, true, listener);
        }
    }
}
