/*
 * Local alias of the shared base dialog fragment, adding no members.
 */
package com.ralbetec.jalnoren.core.dialog;

public class BaseDialogFragment extends com.ralbetec.android.mvp.pageload.dialog.BaseDialogFragment {
}
