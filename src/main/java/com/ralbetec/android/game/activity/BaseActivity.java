/*
 * Reports each Android lifecycle step through BBGame.sendMsgToServer and keeps the screen in
 * immersive full-screen mode. Each override calls super first, then sends a message with what
 * 1218. Its bundle carries a stage code (onCreate 1, onResume 2, onPause 3, onStart 4, onStop 5,
 * onDestroy 6), the concrete class name and getGameId(). If no game lifecycle listener is
 * registered, nothing is built or sent.
 */
package com.ralbetec.android.game.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import logging.Logger2;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.util.VirtualKeyUtil;

public class BaseActivity extends AppCompatActivity {

    private static String TAG = "";


    private Message getLifeCycleMsg(int lifeCycle) {
        if (BBGame.getInstance().getGameLifeCycleListener() == null) {
            Logger2.logDebug(TAG,"");
            return null;
        }
        //创建消息对象
        Message msg = Message.obtain(null, 1218);
        //创建bundle对象用来存放数据
        Bundle bundle = new Bundle();
        //放入数据
        bundle.putInt("lifeCycle", lifeCycle);
        // getClass() yields the runtime subclass, so the receiver sees, for example,
        // BaseParentCheckDialogContainerActivity rather than BaseActivity.
        bundle.putString("className",getClass().getName());
        bundle.putString("gameId",getGameId());
        Logger2.logInfo(TAG,"通知主进程当前生命周期 "+lifeCycle);
        msg.setData(bundle);
        return msg;
    }

    /**
     * Empty by default; subclasses override this so their lifecycle messages carry a real game id.
     */
    protected String getGameId(){
        return "";
    }
    protected void hideBottomMenu() {

        View _decorView = getWindow().getDecorView();
        if (null != _decorView) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏导航栏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide statusbar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            _decorView.setSystemUiVisibility(uiOptions);
        }
        VirtualKeyUtil.hideVirtualKey(_decorView);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendMsg(getLifeCycleMsg(1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendMsg(getLifeCycleMsg(6));
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendMsg(getLifeCycleMsg(3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The immersive flags are set again on every resume, before the resume message goes out.
        hideBottomMenu();
        sendMsg(getLifeCycleMsg(2));
    }

    @Override
    protected void onStart() {
        super.onStart();
        sendMsg(getLifeCycleMsg(4));
    }

    @Override
    protected void onStop() {
        super.onStop();
        sendMsg(getLifeCycleMsg(5));
    }

    private void sendMsg(Message msg) {
        if (msg == null) {
            return;
        }
        // The listener argument is null, so no connection outcome is reported back here.
        BBGame.getInstance().sendMsgToServer(msg, null);
    }

}
