/*
 * Holds one guide entry: an integer ID and type plus a string stored in the AB field.
 */
package com.ralbetec.jalnoren.core.service.appconfig;

import com.ralbetec.jalnoren.core.mvp.BaseBean;

public class NewUserGuideConfigBean extends BaseBean {
    private int GuideID;
    private int GuideType;
    private String AB;

    public int getGuideID() {
        return GuideID;
    }

    public void setGuideID(int guideID) {
        GuideID = guideID;
    }

    public int getGuideType() {
        return GuideType;
    }

    public void setGuideType(int guideType) {
        GuideType = guideType;
    }

    public String getAB() {
        return AB;
    }

    /**
     * The parameter shares the field's name, hence the this qualifier; without it the assignment
     * would only touch the parameter.
     */
    public void setAB(String AB) {
        this.AB = AB;
    }
}
