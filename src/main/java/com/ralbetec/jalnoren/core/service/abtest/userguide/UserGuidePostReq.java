/*
 * Request body carrying a single public action-code string set at construction.
 */
package com.ralbetec.jalnoren.core.service.abtest.userguide;

import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class UserGuidePostReq extends BaseBean {

    /*事件标识*/
    public String ActionCode;

    public UserGuidePostReq(String actionCode){
        this.ActionCode=actionCode;
    }
}
