package com.ralbetec.android.config.library.bean;

import java.util.List;

/** Config keys whose items are reported when shown or clicked. */
public class StatData {
    private List<String> statCodes;

    public List<String> getStatCodes() {
        return statCodes;
    }
}
