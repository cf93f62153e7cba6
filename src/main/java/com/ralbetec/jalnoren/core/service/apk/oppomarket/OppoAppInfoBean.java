/*
 * Holds an app key and token pair as a model. Two instances are equal when their app keys match,
 * nulls included, whatever their tokens are.
 */
package com.ralbetec.jalnoren.core.service.apk.oppomarket;

import com.ralbetec.jalnoren.core.mvp.BaseModel;

public class OppoAppInfoBean extends BaseModel {
    private String app_key;
    private String token;

    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        if(obj instanceof OppoAppInfoBean){
            OppoAppInfoBean appInfoBean  = (OppoAppInfoBean) obj;
            // A null key equals only another null key, and the token never takes part, so two
            // beans with the same key but different tokens are equal.
            return app_key == null ? appInfoBean.getApp_key() == null : app_key.equals(appInfoBean.getApp_key());
        }
        else{
            return false;
        }
    }

    public String getApp_key() {
        return app_key;
    }

    public String getToken() {
        return token;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
