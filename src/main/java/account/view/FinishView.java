/*
 * View contract exposing a single no-argument onFinish callback to implementers.
 */
package account.view;

import app.view.base.BaseView2;

public interface FinishView extends BaseView2 {

    void onFinish();

}
