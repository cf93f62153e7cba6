/*
 * View callback that receives parameter values as a string-to-string map.
 */
package account.view;

import java.util.Map;

import app.view.base.BaseView2;

/**
 * 参数信息回调
 */
public interface ParamsView extends BaseView2 {

    void showParams(Map<String, String> paramsValue);

}
