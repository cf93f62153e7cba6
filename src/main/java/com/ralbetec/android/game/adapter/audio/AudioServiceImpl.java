/*
 * Keeps up to 32 MediaPlayer instances keyed by a string id and drives them for AudioService.
 * createSync checks that the source path stays inside the dest folder, prepares a player
 * synchronously, optionally starts it, and caches it with its own lock object. Later calls look up
 * the id and return quietly when it is absent. isInitiativePause records whether a player was
 * paused on request, so onResume restarts only players that onPause itself paused. Play, pause,
 * stop, end and error states are pushed to JS as bridge events until onDestory clears the bridge.
 */
package com.ralbetec.android.game.adapter.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Pair;

import com.ralbetec.jalnoren.core.util.Logger;

import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.adapter.exception.InvokeFailException;
import com.ralbetec.android.game.adapter.video.AudioFocusManager;
import com.ralbetec.android.game.muiltprocess.ProcessInfoManager;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.android.util.ThreadUtils;

import app.webframework.JsBridge;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 * @Description:音频服务实现类
 * </pre>
 */
class AudioServiceImpl implements IAudioService {

  private final static String TAG = "GameAudioService";

  /**
   * createSync refuses a new player once the cache holds this many.
   */
  private static final int MAX_AUDIO_COUNT = 32;
  private String destFolder;
  private JsBridge serviceChannel;
  private AudioFocusManager mAudioFocusManager;
  /**
   * When true, starting playback requests audio focus and onDestory releases it.
   */
  private final boolean autoFocus;
  /**
   * Maps id to a pair of a lock object and its player; pause, play, onPause, onResume and
   * onDestory synchronize on that lock object.
   */
  private Map<String, Pair<Object,GameMediaPlayer>> mediaPlayerCache = new ConcurrentHashMap<>();
  private String gameId;

  public AudioServiceImpl(String gameId, JsBridge serviceChannel,boolean autoFocus) {
    this.serviceChannel = serviceChannel;
    this.gameId = gameId;
    mAudioFocusManager = new AudioFocusManager();
    this.autoFocus = autoFocus;
  }

  /**
   * Builds a suffix for error messages with the current process's program id, or a fixed fallback
   * text when the id is empty or the lookup throws.
   */
  private String getCurrentGameId() {
    try {
      String currentGameId = ProcessInfoManager.getDefault().getCurrentProcessInfo().getProgramId();
      if (!TextUtils.isEmpty(currentGameId)) {
        return ",currentGameId = " + currentGameId;
      }
    } catch (Exception e) {
    }
    return ",无法获取gameId";
  }

  @Override
  public String createSync(GameAudioBean gameAudioBean) throws IOException, InvokeFailException {
    if (gameAudioBean == null || TextUtils.isEmpty(gameAudioBean.src)) {
      throw new InvokeFailException(gameAudioBean == null ? "gameAudioBean为空" : "播放地址为空");
    }

    // Example: with 32 cached players, the 33rd create throws InvokeFailException carrying the
    // game id suffix.
    if(mediaPlayerCache.size() >= MAX_AUDIO_COUNT){
      Logger.error("====AudioServiceImpl====createSync====已达到32个音频实例，不再允许创建");
      throw new InvokeFailException("已达到32个音频实例，不再允许创建" + getCurrentGameId());
    }

    // src is relative to destFolder, e.g. folder /data/g and src a/b.mp3 give /data/g/a/b.mp3.
    String audioPath = destFolder  + "/" + gameAudioBean.src;
    File file = new File(audioPath);
    // Compares canonical paths, so a src such as ../x.mp3 that resolves outside the folder fails
    // before its existence is checked.
    if (!isInsideFolder(new File(destFolder + "/"), file)) {
      Logger.error("====AudioServiceImpl====createSync====audioPath不在音频目录内！");
      throw new IOException("audioPath = " + audioPath + " 不在音频目录内！");
    }
    if (!file.exists()) {
      Logger.error("====AudioServiceImpl====createSync====audioPath文件不存在！");
      throw new IOException("audioPath = " + audioPath + " 文件不存在！");
    }

    // The player's id comes from its hashCode; the listeners capture that id to report events and
    // to remove the entry.
    GameMediaPlayer mediaPlayer = new GameMediaPlayer(gameAudioBean);
    mediaPlayer.setOnCompletionListener(new SoundOnCompletionListener(mediaPlayer.audioId));
    mediaPlayer.setOnErrorListener(new SoundOnErrorListener(mediaPlayer.audioId));
    mediaPlayer.setLooping(gameAudioBean.loop);
    // Initial volume comes from the bean; the autoplay branch below replaces it with the game
    // sound setting.
    mediaPlayer.setVolume((float) gameAudioBean.volume,(float) gameAudioBean.volume);
    try {
      mediaPlayer.setDataSource(audioPath);
      mediaPlayer.prepare();
    } catch (IOException | RuntimeException e) {
      // Releases the native player before rethrowing, so a failed prepare leaves nothing allocated
      // or cached.
      mediaPlayer.release();
      throw e;
    }

    // 判断是否启动时候开始播放
    if (gameAudioBean.autoplay) {
      // Volume is all or nothing: 1 if game sound is on, 0 otherwise.
      float gameVolume = BBGame.getInstance().isGameSoundOpened()? 1 : 0;
      mediaPlayer.setVolume(gameVolume, gameVolume);
      mediaPlayer.start();
      if (autoFocus) mAudioFocusManager.requestTheAudioFocus(null);
      sendAudioStateEvent(new AudioStateEvent(mediaPlayer.audioId, "onPlay"));
    } else {
      // Marked as deliberately paused so onResume does not start a player that JS never played.
      mediaPlayer.isInitiativePause = true;
    }

    // Cached only after a successful prepare; each player gets its own lock object.
    mediaPlayerCache.put(mediaPlayer.audioId,new Pair<>(new Object(),mediaPlayer));
    Logger.debug(TAG, "createMediaPlayer, id = " + mediaPlayer.audioId + ", audioPath = " + audioPath
        + ", cache size = " + mediaPlayerCache.size());
    return mediaPlayer.audioId;
  }

  @Override
  public void destroy(final String audioId) {
    // Unknown ids are ignored, so destroying the same id twice does nothing the second time.
    Pair<Object,GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
    if(pair == null)
      return;
    GameMediaPlayer mediaPlayer = mediaPlayerCache.get(audioId).second;
    if (mediaPlayer != null) {
      try {
        mediaPlayer.stop();
        mediaPlayer.release();
      } catch (Exception e) {
        e.printStackTrace();
      }

    }

    // Removed even when stop or release threw, so the id is freed either way.
    mediaPlayerCache.remove(audioId);
    Logger.debug(TAG, "destroyMediaPlayer, id = " + audioId + ", cache size = " + mediaPlayerCache.size());
  }

  @Override
  public long getCurrentTime(String audioId) {
    Pair<Object,GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
    if(pair == null)
      return 0;
    GameMediaPlayer mMediaPlayer = mediaPlayerCache.get(audioId).second;
    // Position in ms, or 0 for an unknown id.
    return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
  }

  @Override
  public long getDuration(String audioId) {
    Pair<Object,GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
    if(pair == null)
      return 0;
    GameMediaPlayer mMediaPlayer = mediaPlayerCache.get(audioId).second;
    return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
  }

  public void onDestory() {
    // ConcurrentHashMap allows removing entries while iterating over its entry set.
    for (Map.Entry<String, Pair<Object,GameMediaPlayer>> entry : mediaPlayerCache.entrySet()) {
      Pair<Object,GameMediaPlayer> pair = entry.getValue();
      if(pair != null) {
        GameMediaPlayer mMediaPlayer = entry.getValue().second;
        Object object = entry.getValue().first;
        if (mMediaPlayer != null) {
            synchronized (object) {
              try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
        }
      }
      mediaPlayerCache.remove(entry.getKey());
    }

    if (autoFocus) mAudioFocusManager.releaseTheAudioFocus();
    // With the bridge cleared, every later sendAudioStateEvent does nothing.
    serviceChannel = null;
  }

  /**
   * 暂停所有正在播放的音频，未在播放的记为主动暂停
   *
   */
  public void onPause() {
    for (Map.Entry<String, Pair<Object,GameMediaPlayer>> entry : mediaPlayerCache.entrySet()) {
      Pair<Object, GameMediaPlayer> pair = entry.getValue();
      if (pair != null) {
        GameMediaPlayer mMediaPlayer = entry.getValue().second;
        Object object = entry.getValue().first;
        if (mMediaPlayer != null) {
          synchronized (object) {
            try {
              // Only playing players emit onPause and are flagged for resume; idle ones are
              // flagged as deliberate so onResume leaves them alone.
              if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mMediaPlayer.isInitiativePause = false;
                sendAudioStateEvent(new AudioStateEvent(entry.getKey(), "onPause"));
              } else {
                mMediaPlayer.isInitiativePause = true;
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
    }
  }

  /**
   * 恢复播放非主动暂停的音频
   *
   */
  public void onResume() {
    for (Map.Entry<String, Pair<Object,GameMediaPlayer>> entry : mediaPlayerCache.entrySet()) {
      Pair<Object, GameMediaPlayer> pair = entry.getValue();
      if (pair != null) {
        GameMediaPlayer mMediaPlayer = entry.getValue().second;
        Object object = entry.getValue().first;
        if (mMediaPlayer != null) {
          synchronized (object) {
            try {
              // Example: a player that was playing when onPause ran has the flag false and
              // restarts here; one paused by JS keeps true and stays paused.
              if (!mMediaPlayer.isPlaying() && !mMediaPlayer.isInitiativePause) {
                // Resumed volume follows the game sound setting, replacing any value set through
                // setVolume.
                float gameVolume = BBGame.getInstance().isGameSoundOpened() ? 1 : 0;
                mMediaPlayer.setVolume(gameVolume, gameVolume);
                mMediaPlayer.start();
                if (autoFocus) mAudioFocusManager.requestTheAudioFocus(null);
                sendAudioStateEvent(new AudioStateEvent(entry.getKey(), "onPlay"));
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }
    }
  }

  @Override
  public void pause(String audioId) {
    Pair<Object,GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
    if(pair == null)
      return;
    GameMediaPlayer mMediaPlayer = mediaPlayerCache.get(audioId).second;
    Object object = mediaPlayerCache.get(audioId).first;
    if (mMediaPlayer != null) {
      synchronized (object) {
          if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            // Marks the pause as requested so onResume will not restart it.
            mMediaPlayer.isInitiativePause = true;
            sendAudioStateEvent(new AudioStateEvent(audioId, "onPause"));
          }
        }
    }
  }

  @Override
  public void play(String audioId) {
    Pair<Object,GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
    if(pair == null)
      return;
    GameMediaPlayer mMediaPlayer = mediaPlayerCache.get(audioId).second;
    Object object = mediaPlayerCache.get(audioId).first;
    if (mMediaPlayer != null) {
      synchronized (object) {
        // Calling play on a player that is already playing changes nothing and sends no event.
        if (!mMediaPlayer.isPlaying()) {
          float gameVolume = BBGame.getInstance().isGameSoundOpened() ? 1 : 0;
          mMediaPlayer.setVolume(gameVolume, gameVolume);
          mMediaPlayer.start();
          mMediaPlayer.isInitiativePause = false;
          if (autoFocus) mAudioFocusManager.requestTheAudioFocus(null);
          sendAudioStateEvent(new AudioStateEvent(audioId, "onPlay"));
        }
      }
    }else {
      //播放器为空时移除该缓存
      destroy(audioId);
    }
  }

  @Override
  public void seek(String audioId, long position) {
    Pair<Object,GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
    if(pair == null)
      return;
    GameMediaPlayer mMediaPlayer = mediaPlayerCache.get(audioId).second;
    if (mMediaPlayer != null) {
      // Position is cast to int, the millisecond type MediaPlayer.seekTo takes.
      mMediaPlayer.seekTo((int) position);
    }
  }

  @Override
  public void setLoop(String audioId, boolean isLoop) {
    Pair<Object,GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
    if(pair == null)
      return;
    GameMediaPlayer mMediaPlayer = mediaPlayerCache.get(audioId).second;
    if (mMediaPlayer != null) {
      mMediaPlayer.setLooping(isLoop);
    }
  }

  @Override
  public void setVolume(String audioId, double volume) {
    Pair<Object,GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
    if(pair == null)
      return;
    GameMediaPlayer mMediaPlayer = mediaPlayerCache.get(audioId).second;
    if (mMediaPlayer != null) {
      mMediaPlayer.setVolume((float) volume,(float) volume);
    }
  }

  @Override
  public void stop(String audioId) {
    Pair<Object,GameMediaPlayer> pair = mediaPlayerCache.get(audioId);
    if(pair == null)
      return;
    GameMediaPlayer mMediaPlayer = mediaPlayerCache.get(audioId).second;
    if (mMediaPlayer != null) {
      try {
        // Stop is a pause plus a rewind to 0, which keeps the player prepared so play can start it
        // again; errors are only printed, and the flag and onStop event still follow.
        mMediaPlayer.pause();
        mMediaPlayer.seekTo(0);
      }catch (Exception e){
        e.printStackTrace();
      }
      mMediaPlayer.isInitiativePause = true;
      sendAudioStateEvent(new AudioStateEvent(audioId, "onStop"));
    }
  }

  /**
   * MediaPlayer carrying its bridge id, the deliberate-pause flag and the bean it was created
   * from.
   */
  class GameMediaPlayer extends MediaPlayer {
    public String audioId;
    public boolean isInitiativePause;
    public GameAudioBean gameAudioBean;

    public GameMediaPlayer(GameAudioBean gameAudioBean) {
      super();
      // The id is the decimal form of hashCode, e.g. 123456789 becomes "123456789".
      audioId = hashCode() + "";
      this.gameAudioBean = gameAudioBean;
    }

  }

  class SoundOnCompletionListener implements MediaPlayer.OnCompletionListener {

    private String audioId;

    public SoundOnCompletionListener(String audioId) {
      this.audioId = audioId;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
      try {
        // A looping player sends no onEnded.
        if (mp != null && !mp.isLooping()) {
          sendAudioStateEvent(new AudioStateEvent(audioId, "onEnded"));
        }
      }catch (Exception e){
        e.printStackTrace();
      }
    }
  }

  class SoundOnErrorListener implements MediaPlayer.OnErrorListener {

    private String audioId;

    public SoundOnErrorListener(String audioId) {
      this.audioId = audioId;
    }

    @Override
    public boolean onError(final MediaPlayer mp, int what, int extra) {
      if (mp != null) {
        // Stop and release run on a background thread, while the id is dropped from the cache
        // right away below, so later calls for it are ignored.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
          @Override
          public Object doInBackground() throws Throwable {
            try {
              if(mp == null){
                return null;
              }
              MediaPlayer mplay =  mp;
              try {
                mplay.stop();
              } catch (Exception e) {
                e.printStackTrace();
              }
              mplay.release();
            } catch (Exception e) {
              e.printStackTrace();
            }
            return null;
          }

          @Override
          public void onSuccess(Object result) {

          }
        });
      }

      mediaPlayerCache.remove(audioId);
      Logger.debug(TAG, " play error destroyMediaPlayer, id = " + audioId
          + ", cache size = " + mediaPlayerCache.size());
      sendAudioStateEvent(new AudioStateEvent.ErrorStateEvent(audioId, ("what=" + what) + (" extra=" + extra)));
      Logger.error("====AudioServiceImpl====SoundOnErrorListener====播放音频失败" + "what=" + what + " extra=" + extra);
      // Returning false makes MediaPlayer also call the completion listener, per the Android
      // OnErrorListener contract.
      return false;
    }
  }

  public void sendAudioStateEvent(AudioStateEvent audioStateEvent){
    // The field is read once into a local, so the null check and the send use the same reference
    // even if onDestory clears the field meanwhile.
    JsBridge serviceChannel = this.serviceChannel;
    if(serviceChannel != null && audioStateEvent != null){
      try {
        // The payload is the Gson JSON of the event, sent under AudioService.STATE_EVENT; send
        // failures are only printed.
        serviceChannel.sendEvent("AudioService.STATE_EVENT", GsonUtils.toJson(audioStateEvent));
      }catch (Exception e){
        e.printStackTrace();
      }
    }
  }


  /**
   * Overload resolution picks this method when the argument's static type is ErrorStateEvent,
   * sending under AudioService.ON_ERROR instead.
   */
  public void sendAudioStateEvent(AudioStateEvent.ErrorStateEvent errStateEvent){
    JsBridge serviceChannel = this.serviceChannel;
    if(serviceChannel != null && errStateEvent != null){
      try {
        serviceChannel.sendEvent("AudioService.ON_ERROR", GsonUtils.toJson(errStateEvent));
      }catch (Exception e){
        e.printStackTrace();
      }
    }
  }

  public void setDestFolder(String destFolder) {
    this.destFolder = destFolder;
  }

  private static boolean isInsideFolder(File folder, File file) throws IOException {
    String folderPath = folder.getCanonicalPath();
    // Appending the separator keeps a sibling such as /data/gx from passing as inside /data/g.
    if (!folderPath.endsWith(File.separator)) {
      folderPath = folderPath + File.separator;
    }
    return file.getCanonicalPath().startsWith(folderPath);
  }

}
