package com.ralbetec.jalnoren.android.story.picbook.book.other.collection.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;

/**
 * Presenter contract with no methods, accepting any view.
 */
public class PicContract {

  public interface Presenter extends IPresenter<BaseView> {

  }
}
