/*
 * Single check returning a boolean limit on showing the table screen dialog.
 */
package com.ralbetec.android.businessconfig.interfaces;

public interface ITableScreenDialogShowLimit {
    boolean tableScreenDialogShowLimit();
}
