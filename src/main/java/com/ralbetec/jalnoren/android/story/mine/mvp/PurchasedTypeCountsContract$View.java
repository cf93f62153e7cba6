/*
 * View contract that inherits BaseView and declares nothing of its own.
 */
package com.ralbetec.jalnoren.android.story.mine.mvp;

import com.ralbetec.jalnoren.core.mvp.BaseView;

public interface PurchasedTypeCountsContract$View extends BaseView {


}
