package app.account.callback;

/**
 * 支付流程回调
 */
public interface PayFlowCallback extends BaseCallback {

}
