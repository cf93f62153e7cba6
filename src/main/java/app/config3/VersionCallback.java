/*
 * Callback for a typed result, for version data or for an error message.
 */
package app.config3;

import com.ralbetec.android.config.library.bean.VerData;

public interface VersionCallback<T> {

    void onSuccess(T result);

    void onVersionData(VerData verData);

    void onError(String msg);
}
