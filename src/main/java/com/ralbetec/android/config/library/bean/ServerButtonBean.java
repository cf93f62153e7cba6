package com.ralbetec.android.config.library.bean;

/**
 * A button of a config dialog (update, gray release): actionCode names what it does
 * ("SoftUpdate", "MandatoryUpdate", "TargetComment", ...), arg1 and arg2 are its arguments and
 * isShow 1 shows it; buttons with a higher sortIndex come first.
 */
public class ServerButtonBean {
    private String buttonTitle;
    private String actionCode;
    private String arg1;
    private String arg2;
    private int isShow;
    private int sortIndex;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getActionCode() {
        return actionCode;
    }

    public String getArg1() {
        return arg1;
    }

    public String getArg2() {
        return arg2;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getSortIndex() {
        return sortIndex;
    }
}
