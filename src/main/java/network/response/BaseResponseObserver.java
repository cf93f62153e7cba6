/*
 * Sends each ApiResponse either to onData or to onError. Success, or the code "__Cache__", goes to
 * onData. Otherwise an ApiError is built with the response's code and message and a detail string.
 * The detail is the Gson JSON of the data when that JSON starts with "{" or "[", the data's
 * toString otherwise, or a fixed business-error text when the data is null.
 */
package network.response;

import android.text.TextUtils;

import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.ResponseObserver;

import errors.ApiError;

public abstract class BaseResponseObserver<T> extends ResponseObserver<T> {
    @Override
    public void onNext(ApiResponse<T> tApiResponse) {
        // A cached response is passed to onData even though isSuccess is false.
        if(tApiResponse.isSuccess()||"__Cache__".equals(tApiResponse.getCode())){
            onData(tApiResponse);
        }else {
            if(tApiResponse.getData()!=null){
                String s = GsonUtils.toJson(tApiResponse.getData());
                if (!TextUtils.isEmpty(s)) {
                    // An object or list serialises to "{…" or "[…" and is kept as JSON. A String
                    // such as timeout serialises with quotes, so its plain toString value is used
                    // instead.
                    if (s.startsWith("{")||s.startsWith("[")) {
                        onError(new ApiError(tApiResponse.getCode(), tApiResponse.getMessage(), s));
                    } else {
                        onError(new ApiError(tApiResponse.getCode(), tApiResponse.getMessage(), tApiResponse.getData().toString()));
                    }
                } else {
                    onError(new ApiError(tApiResponse.getCode(), tApiResponse.getMessage(), tApiResponse.getData().toString()));
                }
            }else {
                onError(new ApiError(tApiResponse.getCode(), tApiResponse.getMessage(), "业务错误"));
            }
        }
    }
}
