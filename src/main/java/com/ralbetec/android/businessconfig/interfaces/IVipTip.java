/*
 * Read-only source of a title, content text and an mp3 string.
 */
package com.ralbetec.android.businessconfig.interfaces;

public interface IVipTip {
    String getTitle();

    String getContent();

    String getMp3();
}
