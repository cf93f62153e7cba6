/*
 * attach has an empty body, so passing a listener to it changes nothing.
 */
package com.ralbetec.ccc.ui.base.view;

public final class HeaderHelper {

    public static void attach(Header.HeaderListener listener) {

    }
}
