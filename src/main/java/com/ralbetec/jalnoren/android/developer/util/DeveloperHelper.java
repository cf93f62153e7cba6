package com.ralbetec.jalnoren.android.developer.util;

import com.ralbetec.android.develop.BBDeveloper;
import com.ralbetec.android.develop.bean.DeveloperBean;

/**
 * The app's access to the developer settings of the developer tools (BBDeveloper).
 */
public class DeveloperHelper {
    private static final DeveloperHelper DEFAULT = new DeveloperHelper();

    public static DeveloperHelper getDefault() {
        return DEFAULT;
    }

    public DeveloperBean getDeveloperBean() {
        return BBDeveloper.getInstance().getDeveloperBean();
    }
}
