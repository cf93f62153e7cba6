/*
 * ARouter provider interface exposing one method that reports an event from a string.
 */
package com.ralbetec.jalnoren.core.service.analysis;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppsflyAnalysisService extends IProvider {

    void umengEvent  (String eventException);
}
