/*
 * Receives one baby record, or null, plus empty and retry signals.
 */
package app.account.callback;

import com.ralbetec.android.account.base.bean.BabyInfo;

public interface BabyCallback extends BaseCallback {

    void onBabyInfo(BabyInfo baby);
    void onEmpty();

    void onRetry();
}
