/*
 * Base fragment that notices app installs, app removals and APK download-count changes while it
 * exists, and refreshes its download items the next time it resumes. Both listeners are built in
 * the constructor, registered in onCreate and unregistered in onDestroy; each only raises a shared
 * dirty flag. onResume checks that flag, calls the subclass's notifyAppDownloadItem once and
 * clears it, so several events in a row lead to a single refresh.
 */
package com.ralbetec.jalnoren.core.service.apk.common;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.story.download.DownloadService;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.core.service.BaseFragment;

public abstract class CommonDownloadBaseFragment<P extends IPresenter<V>, V extends MvpView> extends BaseFragment<P, V> {

  /**
   * Dirty flag written by both listeners and read in onResume; it stays false until an event
   * arrives.
   */
  private boolean                    isNeed2Notify = false;
  private PackageChangeListener      receiverInterfaces;
  private DownloadService.DownloadCountListener downloadCountChangeListener;

  public CommonDownloadBaseFragment() {
    this.receiverInterfaces = new PackageChangeListener() {
      @Override
      public void notifyPackageInstalled(String apkPath, String packageName) {
        isNeed2Notify = true;

      }

      @Override
      public void notifyPackageRemoved(String packageName) {
        isNeed2Notify = true;
      }
    };

    this.downloadCountChangeListener = new DownloadService.DownloadCountListener() {
      @Override
      public void onDownloadCountChanged(DownloadInfo.MediaType2 type) {
        // Only APK count changes mark the list stale; other media types are ignored.
        if (type == DownloadInfo.MediaType2.APK) {
          isNeed2Notify = true;
        }
      }
    };
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    PackageChangeReceiver.addListener(receiverInterfaces);
    DownloadManager.getInstance().addDownloadCountChangeListener(downloadCountChangeListener);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();

    PackageChangeReceiver.removeListener(receiverInterfaces);
    DownloadManager.getInstance().removeDownloadCountChangeListener(downloadCountChangeListener);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The refresh runs here rather than in the callbacks, so a fragment that is not resumed does
    // no UI work; the flag is cleared after the call.
    if (isNeed2Notify) {
      notifyAppDownloadItem();
      isNeed2Notify = false;
    }

  }

  protected abstract void notifyAppDownloadItem();
}
