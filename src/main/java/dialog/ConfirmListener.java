/*
 * Callback pair that ConfirmDialog invokes after it dismisses itself on a button press.
 */
package dialog;

public interface ConfirmListener
{
    /**
     * 取消回调
     */
    void cancelClick();

    /**
     * 确定回调
     */
    void confirmClick();


}
