/*
 * Dialog variant that, once shown, hides the GPS checkbox group and the left button.
 */
package com.bytedance.auto.lite.base.ui.widget.dialog;

import android.content.Context;
import android.view.View;

public class AuthorizationDialog extends CommonDialog {

    private Context mContext;

    public AuthorizationDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void show() {
        // The views are found in CommonDialog.onCreate, which Dialog runs on the first show. The
        // fields are null until then.
        super.show();
        mGpsGroup.setVisibility(View.GONE);
        mLeftBtn.setVisibility(View.GONE);
        // A percent of 0 puts the button guideline at the start edge.
        mButtonGuideline.setGuidelinePercent(0F);
    }
}
