/*
 * Callback interface that receives an ApiError through onError.
 */
package com.ralbetec.jalnoren.network;

import errors.ApiError;

public interface ErrorListener {

    void onError(ApiError apiError);
}
