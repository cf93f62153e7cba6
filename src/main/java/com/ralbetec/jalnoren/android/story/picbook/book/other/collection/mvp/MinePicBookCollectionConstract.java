/*
 * Defines the contract between the collection screen's view and presenter. The presenter loads
 * album pages and audio pages and removes items. The view receives item lists, section positions,
 * removals and end-of-list signals.
 */
package com.ralbetec.jalnoren.android.story.picbook.book.other.collection.mvp;

import com.ralbetec.jalnoren.android.story.picbook.book.beans.AlbumAudioPicBookHybridBean;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;

import java.util.List;

public class MinePicBookCollectionConstract {

  public interface View extends MvpView {

    /**
     * 显示页面内容
     */
    void showItems(List<AlbumAudioPicBookHybridBean> items);

    /**
     * Receives the list size just after the album/audio separator is added, which is the index
     * where the audio section starts.
     */
    void onSectionAdded(int index);

    void onItemRemoved(int position);

    void showNoMore();

    /**
     * The presenter passes true when the page comes from albums held back from the first load, and
     * false when it comes from a new request.
     */
    void showAlbumPage(List<AlbumAudioPicBookHybridBean> items, boolean robot);
  }

  public interface Presenter extends IPresenter<View> {

    void loadAlbumPage(int page);

    void loadAudioPage(int page, boolean robot);

    void removeFromCollection(int position, AlbumAudioPicBookHybridBean item);
  }
}
