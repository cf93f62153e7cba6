/*
 * Routable provider with one operation: delete a download by uid, returning a boolean.
 */
package com.ralbetec.jalnoren.android.download;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IYoukuDownloadManager extends IProvider {

    boolean deleteDownLoad(String uid);
}
