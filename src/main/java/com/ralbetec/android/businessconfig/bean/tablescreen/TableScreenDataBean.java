/*
 * Holds one record with a popup's table id, version id, a type, a show count and a date stored as
 * a long. It extends DBSupport from the project's db.crud package. This class adds only getters
 * and setters, with no logic that updates the count or date.
 */
package com.ralbetec.android.businessconfig.bean.tablescreen;

import com.ralbetec.android.db.crud.DBSupport;

public class TableScreenDataBean extends DBSupport {

    private long date;
    private int type;
    private int showTimes;
    private String tableID;
    private int verID;

    public long getDate() {
        return date;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public String getTableID() {
        return tableID;
    }

    public int getType() {
        return type;
    }

    public int getVerID() {
        return verID;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setTableID(String tableID) {
        this.tableID = tableID;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }
}
