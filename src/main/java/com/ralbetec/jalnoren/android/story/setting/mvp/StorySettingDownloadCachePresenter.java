/*
 * Clears download caches off the main thread and reports the result to the view. Each clear shows
 * a loading dialog, runs the deletion on the io scheduler, holds the result for two seconds, then
 * on the main thread hides the dialog and asks the view to show a size. clearDownloadCache then
 * reloads the remaining cache size, while clearAllCache reports the cleared size instead. One
 * DownloadCacheManager, made in the constructor, serves every call.
 */
package com.ralbetec.jalnoren.android.story.setting.mvp;

import com.ralbetec.jalnoren.core.mvp.BasePresenter;

import model.DownloadCacheManager;

import io.reactivex.Observable;

import app.rx.scheduler.RxSchedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class StorySettingDownloadCachePresenter extends BasePresenter<StorySettingDownloadCacheContract.View> implements StorySettingDownloadCacheContract.Presenter {

    /**
     * Shown only on success; a failed clear hides the dialog without a toast.
     */
    private String successToast = "已清空数据";
    private DownloadCacheManager cacheManager;

    public StorySettingDownloadCachePresenter() {
        cacheManager = new DownloadCacheManager();
    }

    @Override
    public void clearDownloadCache() {
        getView().showLoadingDialog("正在删除...");
        // delay shifts only the success item; an exception thrown inside map reaches onClearError
        // without waiting the two seconds.
        Observable.just(1).map(this::deleteDownloadCache)
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClearSuccess, this::onClearError);
    }

    /**
     * The checked exception is allowed by RxJava's Function and is routed to the error callback;
     * the Integer argument is ignored.
     */
    private Boolean deleteDownloadCache(Integer integer) throws Exception {
        cacheManager.clear();
        return Boolean.TRUE;
    }

    private void onClearSuccess(Boolean aBoolean) throws Exception {
        getView().hideLoadingDialog();
        getView().showToast(successToast);
        showCacheSize();
    }

    private void onClearError(Throwable throwable) throws Exception {
        getView().hideLoadingDialog();
        // The size is reloaded even after an error, so the view shows what actually remains.
        showCacheSize();
    }

    @Override
    public void clearAllCache() {
        getView().showLoadingDialog("正在删除...");
        Observable.just(1).map(this::deleteAllCache)
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClearSuccessAndExit, this::onClearErrorAndExit);
    }

    private Boolean deleteAllCache(Integer integer) throws Exception {
        cacheManager.clearAll();
        return Boolean.TRUE;
    }

    private void onClearSuccessAndExit(Boolean aBoolean) throws Exception {
        getView().hideLoadingDialog();
        getView().showToast(successToast);
        // Reports the cleared size rather than the remaining one, on both success and error.
        showCacheCleared();
    }

    private void onClearErrorAndExit(Throwable throwable) throws Exception {
        getView().hideLoadingDialog();
        showCacheCleared();
    }

    @Override
    public void showCacheSize() {
        getView().onCacheSizeLoaded(cacheManager.getCacheSize());
    }

    @Override
    public void showCacheCleared() {
        getView().onDownloadSizeLoaded(cacheManager.getClearedSize());
    }
}
