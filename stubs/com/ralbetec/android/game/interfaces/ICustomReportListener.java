/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game), which no registry serves: the host's custom analytics report listener.
 */
package com.ralbetec.android.game.interfaces;

public interface ICustomReportListener {
}
