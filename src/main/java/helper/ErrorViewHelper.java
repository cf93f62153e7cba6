package helper;

import com.ralbetec.android.mvp.ifs.IBaseView;

import errors.ApiError;

/**
 * Shows a request failure as the page's error state, with the error's message.
 */
public class ErrorViewHelper {

    public static void show(IBaseView view, ApiError err) {
        if (view == null) {
            return;
        }
        view.showErrorView(err == null ? null : err.message);
    }
}
