/*
 * Shows one dialog or check chosen by the int extra request_code, then finishes with a result code
 * for the caller's onActivityResult. Forbidden confirmation and the anti-addiction settings check
 * use BBGame's parent check listener, and both pass at once when no listener is registered.
 * Try-play and reward-ad dialogs come from their manager singletons using the gameId extra. The
 * delete and anti-addiction paths parse a SimpleGameBean from the JSON gameInfo extra. For the
 * anti-addiction check this activity acts as the ParentCheckHost, and zenvaRioCheckSuccess or
 * zenvaRioCheckFail sends message 1220 or 1219 through BBGame before finishing.
 */
package com.ralbetec.android.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.video.control.ICommonCheckCallback;
import com.ralbetec.android.game.adapter.video.control.IParentCheckResult;
import com.ralbetec.android.game.bean.SimpleGameBean;
import com.ralbetec.android.game.rewardad.GameRewardAdManager;
import com.ralbetec.android.game.rewardad.IRewardAdDialogCallback;
import com.ralbetec.android.game.tryplay.ITryPlayDialogCallback;
import com.ralbetec.android.game.tryplay.TryPlayManager;
import com.ralbetec.android.util.GsonUtils;

import java.lang.reflect.Field;

import zenvario.ParentCheckHost;

/**
 * 家长验证、防沉迷、试玩及激励广告等对话框的容器页面，按 request_code 分发
 */
public class BaseParentCheckDialogContainerActivity extends BaseActivity implements ParentCheckHost {

    /**
     * Request codes select the branch in onCreate, while result codes are what the caller
     * receives; the two sets share values (1000 and 1001 appear in both), so results must be
     * compared only against the RESULT_CODE constants.
     */
    public static final int REQUEST_CODE_FORBIDDEN_CONFIRM = 1001;
    public static final int REQUEST_CODE_ANTI_ADDICTION = 1000; //防沉迷
    public static final int REQUEST_CODE_TRY_PLAY = 1003;
    public static final int REQUEST_CODE_DELETE_GAME = 1006;
    public static final int REQUEST_CODE_ANTI_ADDICTION_SETTING = 1007;
    public static final int RESULT_CODE_CHECK_FAIL = 1000; // 请求校验失败
    public static final int RESULT_CODE_CHECK_SUCCESS = 1001; // 请求校验通过
    public static final int RESULT_CODE_TRY_PLAY_DIALOG_DISMISS = 1002; //试玩对话框执行了dismiss方法
    public static final int REQUEST_CODE_REWARD_AD = 1005;
    public static final int RESULT_CODE_REWARD_AD_DIALOG_DISMISS = 1003;
    public static final int RESULT_CODE_DELETE_GAME_SUCCESS = 1004; //删除游戏成功
    /**
     * Stays 0 when the intent has no request_code; 0 matches no branch, so only hideBottomMenu
     * runs and the activity remains open.
     */
    private int requestCode = 0;


    /**
     * 8.0系统bug
     */
    private boolean fixOrientation() {
        try {
            // Uses reflection on the private Activity field mActivityInfo; -1 is
            // ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which drops the declared fixed
            // orientation for this instance. Any exception is printed and false returned, and
            // onCreate ignores the return value.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = - 1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private void onCommonParentCheckFail() {
        // The result is set before finish() so the caller's onActivityResult receives it.
        setResult(RESULT_CODE_CHECK_FAIL);
        finish();
    }

    private void onCommonParentCheckSuccess() {
        setResult(RESULT_CODE_CHECK_SUCCESS);
        finish();
    }

    /**
     * 发送防沉迷挑战结果给服务端
     *
     * @param result           true: 通过 false:失败
     */
    private void sendAddictionResultToServer(boolean result, String zenvaRioType) {
        // A pass sends what 1220 and a failure 1219; the bundle is attached only for a non-empty
        // type, so a call with an empty type sends a message with no data.
        int what = -1;
        if (result) {
            what = 1220;
        } else {
            what = 1219;
        }
        Message msg = new Message();
        msg.what = what;
        if (!TextUtils.isEmpty(zenvaRioType)) {
            Bundle bundle = new Bundle();
            bundle.putString("zenvaRioType", zenvaRioType);
            msg.setData(bundle);

        }
        BBGame.getInstance().sendMsgToServer(msg,null);
    }

    private void showParentCheckForZenvaRioSetting() {
        if (BBGame.getInstance().getCommonParentCheckListener() != null) {
            BBGame.getInstance().getCommonParentCheckListener().showParentCheck("进入设置，请进行家长验证", 0, new IParentCheckResult() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (isSuccess) {
                        onCommonParentCheckSuccess();
                    } else {
                        onCommonParentCheckFail();
                    }
                }
            });
        } else {
            // With no parent check listener registered, the settings check counts as passed
            // immediately.
            onCommonParentCheckSuccess();
        }
    }

    private void showParentCheckForForbidden() {
        if (BBGame.getInstance().getCommonParentCheckListener() != null) {
            String gameName = getIntent().getStringExtra("game_name");
            BBGame.getInstance().getCommonParentCheckListener().showParentCheck("" + gameName + "", 1, new IParentCheckResult() {
                @Override
                public void onResult(boolean isSuccess) {
                    if (isSuccess) {
                        onCommonParentCheckSuccess();
                    } else {
                        onCommonParentCheckFail();
                    }
                }
            });
        } else {
            onCommonParentCheckSuccess();
        }
    }


    private void showRewardAdDialog() {
        // A missing or empty gameId finishes without setResult, so the caller gets the default
        // RESULT_CANCELED.
        String gameId = getIntent().getStringExtra("gameId");
        if (!TextUtils.isEmpty(gameId)) {


            GameRewardAdManager.INSTANCE.realShowRewardAdDialog(gameId, new IRewardAdDialogCallback() {
                @Override
                public void onDialogDismiss() {
                    setResult(RESULT_CODE_REWARD_AD_DIALOG_DISMISS);
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    private void showTryPlayDialog() {
        String gameId = getIntent().getStringExtra("gameId");
        if (!TextUtils.isEmpty(gameId)) {
            TryPlayManager.INSTANCE.realShowTryPlayDialog(gameId, new ITryPlayDialogCallback() {
                @Override
                public void onDialogDismiss() {
                    setResult(RESULT_CODE_TRY_PLAY_DIALOG_DISMISS);
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On API level 26 only, the declared orientation is cleared before super.onCreate runs.
        if(Build.VERSION.SDK_INT == 26){
            fixOrientation();
        }
        super.onCreate(savedInstanceState);

        requestCode = getIntent().getIntExtra("request_code",0);

        if(requestCode == REQUEST_CODE_FORBIDDEN_CONFIRM){
            showParentCheckForForbidden();
        }else if(requestCode == REQUEST_CODE_TRY_PLAY){
            showTryPlayDialog();
        }else if(requestCode == REQUEST_CODE_REWARD_AD){
            showRewardAdDialog();
        }else if(requestCode == REQUEST_CODE_DELETE_GAME){
            String gameInfo = getIntent().getStringExtra("gameInfo");
            if(TextUtils.isEmpty(gameInfo)){
                finish();
                return;
            }
            SimpleGameBean gameBean = GsonUtils.fromJson(gameInfo,SimpleGameBean.class);
            // The delete-success code is set only when the callback reports true; otherwise
            // finish() runs with no result set, so the caller sees RESULT_CANCELED.
            BBGame.getInstance().deleteGameConfirm(gameBean, BaseParentCheckDialogContainerActivity.class.getName(), new ICommonCheckCallback() {
                @Override
                public void onResult(boolean value) {
                    if(value){
                        setResult(RESULT_CODE_DELETE_GAME_SUCCESS);
                    }
                    finish();
                }
            });
        }else if(requestCode == REQUEST_CODE_ANTI_ADDICTION){ //防沉迷挑战
            // A missing or empty type falls back to ANTI_ADDICTION_OTHER_TYPE before the check
            // starts.
            String key = getIntent().getStringExtra("zenvaRioType");
            if(TextUtils.isEmpty(key)){
                key = "ANTI_ADDICTION_OTHER_TYPE";
            }
            String gameInfo = getIntent().getStringExtra("gameInfo");
            if(TextUtils.isEmpty(gameInfo)){
                finish();
                return;
            }
            SimpleGameBean gameBean = GsonUtils.fromJson(gameInfo,SimpleGameBean.class);
            if(BBGame.getInstance().getZenvaRioListener() != null && gameBean != null){
                // This activity is passed twice, once as the Activity and once as the
                // ParentCheckHost that receives the outcome.
                BBGame.getInstance().getZenvaRioListener().showZenvaRioCheck(this,gameBean,key,this);
            }else{
                finish();
            }
        }else if(requestCode == REQUEST_CODE_ANTI_ADDICTION_SETTING){//防沉迷设置
            showParentCheckForZenvaRioSetting();
        }
        // Runs after the dispatched branch unless that branch returned early.
        hideBottomMenu();
    }


    //防沉迷失败
    public void zenvaRioCheckFail(String key) {
        Intent intent = new Intent();
        intent.putExtra("zenvaRioType",key);
        // The failure message goes out with an empty type and so carries no bundle, unlike
        // zenvaRioCheckSuccess, which sends the key; the key still returns to the caller in the
        // result intent.
        sendAddictionResultToServer(false,"");
        setResult(RESULT_CODE_CHECK_FAIL,intent);
        finish();
    }

    //防沉迷成功
    public void zenvaRioCheckSuccess(String key) {
        Intent intent = new Intent();
        intent.putExtra("zenvaRioType",key);
        sendAddictionResultToServer(true,key);
        setResult(RESULT_CODE_CHECK_SUCCESS,intent);
        finish();
    }

}
