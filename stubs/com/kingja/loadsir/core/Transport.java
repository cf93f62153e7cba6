// Stand-in for LoadSir 1.3.8 (com.kingja.loadsir, not served here): hands a state's view to the app so
// that it can fill it in (texts, retry button).
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
