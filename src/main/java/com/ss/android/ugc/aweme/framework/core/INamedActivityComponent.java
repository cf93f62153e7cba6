/*
 * Activity component contract that also reports an integer type.
 */
package com.ss.android.ugc.aweme.framework.core;

import com.ss.android.ugc.common.component.activity.IActivityComponent;

public interface INamedActivityComponent extends IActivityComponent {
    int type();
}
