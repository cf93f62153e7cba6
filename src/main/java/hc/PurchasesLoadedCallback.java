package hc;

import app.billing.callback.PurchaseQueryListener;

/**
 * A purchase query that only wants the loaded purchases: single results and errors are ignored.
 */
public abstract class PurchasesLoadedCallback implements PurchaseQueryListener {

    @Override
    public void onSuccess(String orderId, String response) {
    }

    @Override
    public void onError(int code, String message) {
    }
}
