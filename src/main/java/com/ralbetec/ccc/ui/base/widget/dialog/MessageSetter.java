/*
 * setMessage returns a MessageSetter; CommonDialog and ToastDialogView return themselves from it,
 * so calls can chain.
 */
package com.ralbetec.ccc.ui.base.widget.dialog;

public interface MessageSetter {
    MessageSetter setMessage(CharSequence message);
}
