/*
 * Downloads prompt mp3 files into a fixed cache directory and records where they landed. download
 * streams an OkHttp response body to a name.mp3 file and reports progress. downloadTip wraps it in
 * an RxJava observable and skips empty URLs and files already present. On success it deletes the
 * older cached sound, stores the new path in the global config, persists that config and may play
 * the file. isDifferent compares the names derived from the remote URL and from the local path.
 */
package com.ralbetec.android.businessconfig.bean.vipplayernotifyconfig;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import logging.Logger2;

import app.rx.scheduler.RxSchedulers;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.SDCardUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VipNotifyMp3Downloader {

    /**
     * Resolved once at construction from the app's base file path plus the cache folder name.
     */
    private String destFileDir;//下载好的文件的存放目录
    private final OkHttpClient okHttpClient;


    public VipNotifyMp3Downloader() {
        this.destFileDir = SDCardUtils.getBaseFilePath(AppContextHolder.getContext()) + File.separator + VipNotifyConstants.CACHE_DIR_TIP;
        this.okHttpClient = new OkHttpClient();
    }

    /**
     * 下载方法
     *
     */
    public void download(final String url, final String destFileName,final VipNotifyMp3Player.OnDownloadListener listener) {
        // An empty URL is logged and dropped without calling the listener.
        if(TextUtils.isEmpty(url)){
            Logger2.error("TipMp3DownloadController->url must not be null !");
            return;
        }

        final Request request = new Request.Builder().url(url).build();
        final Call call = okHttpClient.newCall(request);
        // The request runs asynchronously, so every listener call happens on OkHttp's callback
        // thread, not the caller's. The listener must be non-null.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                
                // The directory is created on demand before each write.
                File fileDir = new File(destFileDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The .mp3 suffix is added both here and in the existence check in downloadTip, so
                // both refer to the same file.
                File file = new File(fileDir, destFileName + ".mp3");

                try {
                    is = response.body().byteStream();
                    // A non-success status throws before the output file is opened, so no file is
                    // created.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;

                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes received against the declared length; for example,
                        // 1024 of 4096 bytes gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        listener.onDownloading(progress);
                    }
                    fos.flush();

                    listener.onDownloadSuccess(file);

                } catch (Exception e) {
                    // A partial file is deleted only when the output stream had been opened.
                    if (fos != null) {
                        file.delete();
                    }
                    listener.onDownloadFailed(e);
                } finally {

                    // Both streams are closed quietly, whatever the outcome.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * 下载提示mp3
     *  @param vipNotifyInterface 下载参数 接口
     * @param downloadCallback   下载回调
     * @param needPlay      下载后是否需要播放
     */
    public void downloadTip(final VipPlayerNotifyBean vipNotifyInterface, final DownloadCallback downloadCallback, final boolean needPlay){

        Logger2.info("VipNotify","TipMp3DownloadController->start downloading .....");

        final String mp3Url = vipNotifyInterface.getMp3Url();
        // The file name is derived from the URL, and the existence check below uses only that
        // name.
        final String mp3Name = VipNotifyMp3FileHelper.getMp3Name(mp3Url);

        if (TextUtils.isEmpty(vipNotifyInterface.getMp3Url())) {
            Logger2.info("VipNotify","downloadTip>>> 下载路径为空");
            return;
        }

        //如果本地已有 ，不再重新下载
        if(FileUtils.isFileExists(destFileDir + File.separator + mp3Name + ".mp3")){
            Logger2.info("VipNotify","downloadTip>>> 文件已存在");
            return;
        }

        // Runs the download on the io scheduler. The observable emits the saved path once on
        // success, or an error on failure.
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                        download(mp3Url,mp3Name, new VipNotifyMp3Player.OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(File file) {
                                //下载成功，存储下载最后一次下载文件路径，并删掉交旧版本的频文件
                                VipNotifyMp3FileHelper.deleteOldCache(vipNotifyInterface);
                                //缓存最新下载文件路径
                                vipNotifyInterface.setMp3FilePath(file.getAbsolutePath());
                                // The old file has been deleted and the bean now points at the new
                                // one. The bean is merged into the global config and the whole
                                // config is persisted, so a later getCacheBean returns the new
                                // path.
                                VipNotifyConfigBean vipNotifyConfigBean = GlobalConfigDataProvider.getInstance().getVipNotifyConfigBean();
                                vipNotifyConfigBean.updateNotifyBean(vipNotifyInterface);
                                VipNotifyHelper.getInstance().updateVipNotifyCache(vipNotifyConfigBean);

                                Logger2.info("VipNotify","onDownloadSuccess>>> : " + vipNotifyInterface);

                                // The optional callback runs on the download thread, before the
                                // path is emitted.
                                if(downloadCallback != null){
                                    downloadCallback.downloadSuccess(file.getAbsolutePath());
                                }
                                emitter.onNext(file.getAbsolutePath());
                            }

                            @Override
                            public void onDownloading(int progress) {
                                Logger2.debug("VipNotify->onDownloading>>>progress : " + progress);
                            }

                            @Override
                            public void onDownloadFailed(Exception e) {
                                Logger2.debug("VipNotify->onDownloadFailed>>>e : " + e);
                                // The subscriber below logs this error.
                                emitter.onError(e);
                            }
                        });
                    }
        }).subscribeOn(RxSchedulers.io()).unsubscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String filePath) throws Exception {
                        // Plays the new file through the file strategy without a callback.
                        if(needPlay){
                            TipMp3Player.playFileMp3(AppContextHolder.getContext(), filePath);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger2.error("VipNotify->downloadTip>>>error : " + throwable);
                    }
                });

    }


    /**
     * Returns true when the URL and the local path yield different names. An empty name from the
     * URL returns false, since there is nothing to fetch.
     */
    public boolean isDifferent(VipPlayerNotifyBean vipNotifyInterface){
        String mp3UrlName = VipNotifyMp3FileHelper.getMp3Name(vipNotifyInterface.getMp3Url());
        String localFileName = VipNotifyMp3FileHelper.getMp3Name(vipNotifyInterface.getMp3FilePath());
        Logger2.info("VipNotify","比对文件一致============= mp3Url: " + mp3UrlName + "    mp3File: " +localFileName);

        if (TextUtils.isEmpty(mp3UrlName)) {
            return false;
        }

        return !mp3UrlName.equals(localFileName);
    }

    /**
     * Notified with the absolute path of a newly saved file.
     */
    interface DownloadCallback {
        void downloadSuccess(String mp3FilePath);
    }

}
