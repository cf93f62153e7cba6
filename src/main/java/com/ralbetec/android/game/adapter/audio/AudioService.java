/*
 * Exposes an audio player to the JS side of a web bridge. onMethodCall matches the called service
 * name, reads the id and any other fields from the JSON parameter string, and forwards to the
 * IAudioService methods, each of which hands straight to the one AudioServiceImpl built in the
 * constructor. Results go back through the JsCallback: replyWith on success, or reply with a
 * "PARAM" or "ERROR" code and a message on failure. onPause, onResume and onDestroy are lifecycle
 * hooks for the host, and createSync resolves each source against the folder given to
 * setDestFolder.
 */
package com.ralbetec.android.game.adapter.audio;

import android.text.TextUtils;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.exception.InvokeFailException;
import com.ralbetec.android.util.GsonUtils;

import app.webframework.JsBridge;
import app.webframework.JsCallback;
import app.webframework.ServiceHandler;

import java.io.IOException;

import org.json.JSONObject;

/**
 * <pre>
 * @Description:音频服务类
 * </pre>
 */

public class AudioService implements ServiceHandler, IAudioService {

    /**
     * Holds every player and all shared state; each public method here only delegates to it.
     */
    private AudioServiceImpl audioServiceImpl;

    public AudioService(String gameId, JsBridge serviceChannel) {
        // Defaults autoFocus to true, so starting playback requests audio focus.
        this(gameId, serviceChannel, true);
    }

    /**
     * @param gameId         //游戏id
     * @param serviceChannel //通信通道
     * @param autoFocus      //是否自动尝试获取焦点,默认true
     */
    public AudioService(String gameId, JsBridge serviceChannel, boolean autoFocus) {
        audioServiceImpl = new AudioServiceImpl(gameId, serviceChannel, autoFocus);
    }

    @Override
    public String createSync(GameAudioBean gameAudioBean) throws IOException, InvokeFailException {
        // Returns the new player's id, which JS passes back as "id" in every later call.
        return audioServiceImpl.createSync(gameAudioBean);
    }

    /**
     * 销毁音频实例
     */
    @Override
    public void destroy(String audioId) {
        audioServiceImpl.destroy(audioId);
    }

    /**
     * 获取音频实时播放位置(单位：ms)
     */
    @Override
    public long getCurrentTime(String audioId) {
        return audioServiceImpl.getCurrentTime(audioId);
    }

    /**
     * 获取音频时长(单位：ms)
     */
    @Override
    public long getDuration(String audioId) {
        return audioServiceImpl.getDuration(audioId);
    }

    /**
     * 销毁所有音频实例，清除缓存
     *
     */
    @Override
    public void onDestroy() {
        // Releases every player and clears the bridge inside the implementation, so no state
        // events reach JS afterwards.
        audioServiceImpl.onDestory();
    }

    /**
     * 暂停所有正在播放的音频
     *
     */
    public void onPause() {
        audioServiceImpl.onPause();
    }

    /**
     * 恢复播放非主动暂停的音频
     *
     */
    public void onResume() {
        // Only players that were playing when onPause ran are restarted; those paused by pause,
        // stopped, or created without autoplay stay paused.
        audioServiceImpl.onResume();
    }

    /**
     * 暂停音频实例
     */
    @Override
    public void pause(String audioId) {
        audioServiceImpl.pause(audioId);
    }

    /**
     * 播放音频实例
     */
    @Override
    public void play(String audioId) {
        audioServiceImpl.play(audioId);
    }

    /**
     * 进度跳转
     *
     * @param audioId
     * @param position 跳转到的时间位置，精度为ms
     */
    @Override
    public void seek(String audioId, long position) {
        audioServiceImpl.seek(audioId, position);
    }

    /**
     * 设置目的地
     */
    public void setDestFolder(String destFolder) {
        // Base folder that createSync resolves each src against; a src resolving outside it is
        // rejected with IOException.
        audioServiceImpl.setDestFolder(destFolder);
    }

    /**
     * 设置循环模式
     */
    @Override
    public void setLoop(String audioId, boolean isLoop) {
        audioServiceImpl.setLoop(audioId, isLoop);
    }

    /**
     * 设置音量
     */
    @Override
    public void setVolume(String audioId, double volume) {
        audioServiceImpl.setVolume(audioId, volume);
    }

    /**
     * 停止音频实例
     */
    @Override
    public void stop(String audioId) {
        audioServiceImpl.stop(audioId);
    }

    /**
     * Returns the "id" string from the JSON params, or "" when parsing fails or the key is
     * missing; in that case it replies "PARAM" with errorTip if a callback was given, so callers
     * only check for empty and return. Example: {"id":"123"} gives "123"; "{}" gives "" and one
     * PARAM reply. An id that is present but empty returns "" with no reply.
     */
    private String getAudioId(String paramsContent, JsCallback callback, String errorTip) {
        String audioId = "";
        try {
            JSONObject jsonObject = new JSONObject(paramsContent);
            audioId = jsonObject.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.reply("PARAM", errorTip, null);
            }
        }
        return audioId;
    }

    /**
     * 处理JS端的方法调用
     *
     * @param serviceName  the name of the method called
     * @param paramsContent      the params on js side
     * @param callback           you can reply to JS with this param
     *
     */
    @Override
    public void onMethodCall(String serviceName, String paramsContent, JsCallback callback) {
        // The MediaPlayer calls behind these branches throw IllegalStateException when a player is
        // in the wrong state. That is caught here and replied to JS as "ERROR".
        try {
            // A service name matching no branch gets no reply. For createSync the whole params
            // string is parsed into GameAudioBean by Gson; a null result is answered with PARAM
            // only when a callback exists, otherwise createSync rejects the null bean with
            // InvokeFailException, caught below.
            if (serviceName.equals("createSync")) {
                GameAudioBean gameAudioBean = GsonUtils.fromJson(paramsContent, GameAudioBean.class);
                if (null == gameAudioBean && callback != null) {
                    callback.reply("PARAM", "创建音频实例参数获取失败", null);
                    return;
                }

                try {
                    String audioId = createSync(gameAudioBean);
                    if (callback != null) {
                        // Replies with the id string produced by createSync.
                        callback.replyWith(audioId);
                    }
                } catch (InvokeFailException e) {
                    // The failure is reported through BBGame and returned to JS as ERROR with the
                    // exception message.
                    BBGame.getInstance().upBugly(e);
                    if (callback != null) {
                        callback.reply("ERROR", "创建音频实例ID失败", e.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    BBGame.getInstance().upBugly(e);
                    if (callback != null) {
                        callback.reply("ERROR", "创建音频实例ID失败", "IO异常 " + e.getMessage());
                    }
                }
            } else if (serviceName.equals("getDuration")) {
                //获取音频时长
                String audioId = getAudioId(paramsContent, null, "获取音频时长参数获取失败");
                // getAudioId gets no callback here, so this single reply covers both a parse
                // failure and an "id" that parsed but is empty.
                if (TextUtils.isEmpty(audioId)) {
                    if (callback != null) {
                        callback.reply("PARAM", "获取音频时长参数获取失败", null);
                    }
                    return;
                }

                // Duration is in ms and 0 for an unknown id; it is sent as a decimal string, e.g.
                // 15300 becomes "15300".
                long duration = getDuration(audioId);
                if (callback != null) {
                    callback.replyWith(duration + "");
                }
            } else if (serviceName.equals("getCurrentTime")) {
                String audioId = getAudioId(paramsContent, callback, "获取音频实时播放位置参数获取失败");
                if (TextUtils.isEmpty(audioId)) {
                    return;
                }
                long currentTime = getCurrentTime(audioId);
                if (callback != null) {
                    callback.replyWith(currentTime + "");
                }
            } else if (serviceName.equals("play")) {
                String audioId = getAudioId(paramsContent, callback, "音频播放参数获取失败");
                if (TextUtils.isEmpty(audioId)) {
                    return;
                }
                play(audioId);
                if (callback != null) {
                    // A null payload acknowledges the call; any onPlay state event is sent
                    // separately through the bridge.
                    callback.replyWith(null);
                }
            } else if (serviceName.equals("pause")) {
                String audioId = getAudioId(paramsContent, callback, "音频暂停参数获取失败");
                if (TextUtils.isEmpty(audioId)) {
                    return;
                }
                pause(audioId);
                if (callback != null) {
                    callback.replyWith(null);
                }
            } else if (serviceName.equals("stop")) {
                String audioId = getAudioId(paramsContent, callback, "音频终止参数获取失败");
                if (TextUtils.isEmpty(audioId)) {
                    return;
                }
                stop(audioId);
                if (callback != null) {
                    callback.replyWith(null);
                }
            } else if (serviceName.equals("destroy")) {
                String audioId = getAudioId(paramsContent, callback, "音频销毁参数获取失败");
                if (TextUtils.isEmpty(audioId)) {
                    return;
                }
                destroy(audioId);
                if (callback != null) {
                    callback.replyWith(null);
                }
            } else if (serviceName.equals("seek")) {
                //进度跳转
                try {
                    // If the id is missing, getAudioId has already replied PARAM, so the return
                    // avoids a second reply. The params are then parsed again for position, and a
                    // missing or non-numeric position lands in the catch below.
                    String audioId = getAudioId(paramsContent, callback, "进度跳转参数获取失败");
                    if (TextUtils.isEmpty(audioId)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(paramsContent);
                    // Position is in ms; the implementation narrows it to int before seeking.
                    long position = jsonObject.getLong("position");
                    seek(audioId, position);
                    if (callback != null) {
                        callback.replyWith(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.reply("PARAM", "进度跳转参数获取失败", null);
                    }
                }
            } else if (serviceName.equals("setLoop")) {
                //设置循环模式
                try {
                    String audioId = getAudioId(paramsContent, callback, "修改循环模式参数获取失败");
                    if (TextUtils.isEmpty(audioId)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(paramsContent);
                    boolean loop = jsonObject.getBoolean("loop");
                    setLoop(audioId, loop);

                    if (callback != null) {
                        callback.replyWith(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.reply("PARAM", "修改循环模式参数获取失败", null);
                    }
                }
            } else if (serviceName.equals("setVolume")) {
                //设置音量
                try {
                    String audioId = getAudioId(paramsContent, callback, "修改音频音量参数获取失败");
                    if (TextUtils.isEmpty(audioId)) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(paramsContent);
                    // The volume is passed through unchanged and applied to both channels;
                    // MediaPlayer expects 0.0 to 1.0.
                    double volume = jsonObject.getDouble("volume");
                    setVolume(audioId, volume);
                    if (callback != null) {
                        callback.replyWith(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.reply("PARAM", "修改音频音量参数获取失败", null);
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.reply("ERROR", "音频状态异常", e.getMessage());
            }
        }
    }
}
