/*
 * Serves app files through the AndroidX FileProvider as it is, only logging when the provider is
 * created before deferring to the base setup.
 */
package com.ralbetec.android.productprivacy.base.provider;

import android.util.Log;

import androidx.core.content.FileProvider;

public class ProductPrivacyFileProvider extends FileProvider {

    private static final String TAG = ProductPrivacyFileProvider.class.getSimpleName();

    @Override
    public boolean onCreate() {
        Log.i(TAG,"onCreate");
        return super.onCreate();
    }
}
