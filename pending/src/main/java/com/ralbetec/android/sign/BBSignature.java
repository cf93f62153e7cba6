/*
 * Supplies signing and encryption keys from app metadata, falling back to native lookups in
 * SignatureVerify, and registers itself as the "signature" module. Each key getter resolves a
 * metadata name (from string resources, or the caller's keyName for custom keys) and reads the
 * cached value through the application context from AppContextHolder. It returns that value unless
 * it starts with "jalnoren", in which case it calls the native method of the same kind with the
 * caller's context. A single instance is created through getInstance, and init must run on that
 * instance to register it.
 */
package com.ralbetec.android.sign;

import core.SignatureProvider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import logging.Logger2;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.DeviceRepository;
import com.ralbetec.android.base.DeviceSelectDialog;
import com.ralbetec.android.sign.util.MetaDataHelper;
import com.ralbetec.android.sign.util.ProtectCheckHelper;
import com.ralbetec.jalnoren.sign.R;

/**
 * 类描述：秘钥类
 */
public class BBSignature extends BaseModule<BBSignature> implements SignatureProvider {
    @SuppressLint("StaticFieldLeak")
    private static volatile BBSignature bbSignature;

    /**
     * Only the first call's context and isDebug take effect; later calls return the existing
     * instance and ignore both arguments.
     */
    public static BBSignature getInstance(Context context, boolean isDebug) {
        if (bbSignature == null) {
            synchronized (BBSignature.class) {
                if (bbSignature == null) {
                    bbSignature = new BBSignature(context, isDebug);
                }
            }

        }
        return bbSignature;
    }

    private BBSignature(Context context, boolean isDebug) {
        super(context, isDebug);
        // Copies the debug flag into a static field of ProtectCheckHelper, which then holds for
        // the whole process because the constructor runs only once.
        ProtectCheckHelper.IS_DEBUG = isDebug;
    }

    /**
     * 方法描述：获取秘钥
     *
     * @param context 上下文
     */
    @Override
    public String getSecretKey(Context context) {
        // The metadata name is read from a string resource, and the lookup uses the application
        // context; the context argument is used only for the native call below.
        String ndk_business_secret_key = AppContextHolder.getContext().getString(R.string.ndk_business_secret_key);
        // If the lookup yields null, String.valueOf turns it into the text "null", which lacks the
        // prefix and so is returned as it is.
        String s = String.valueOf(MetaDataHelper.getCachedMetaData(AppContextHolder.getContext(), ndk_business_secret_key));
        //以babybus开头时改用native中的秘钥
        if (s.startsWith("jalnoren")){
           return SignatureVerify.getSecretKey(context);
        }else {
            return s;
        }
    }


    /**
     * 方法描述：获取AD秘钥
     *
     * @param context 上下文
     */
    public String getADSecretKey(Context context) {
        String ndk_ad_network_secret_key = AppContextHolder.getContext().getString(R.string.ndk_ad_network_secret_key);
        String s = String.valueOf(MetaDataHelper.getCachedMetaData(AppContextHolder.getContext(), ndk_ad_network_secret_key));
        if (s.startsWith("jalnoren")){
            return SignatureVerify.getADSecretKey(context);
        }
        return s;
    }

    /**
     * 方法描述：获取自定义秘钥
     *
     * @param context 上下文
     */
    public String getCustomSecretKey(Context context, String keyName) {
        // Unlike the fixed getters, keyName is used directly as the metadata name, with no
        // resource lookup.
        String s = String.valueOf(MetaDataHelper.getCachedMetaData(AppContextHolder.getContext(), keyName));
        Log.e("asd","==getCustomSecretKey==");
        if (s.startsWith("jalnoren")){
            return SignatureVerify.getCustomSecretKey(context, keyName);
        }
        return s;
    }

    /**
     * 方法描述：获取XXTea秘钥
     *
     * @param context 上下文
     */
    @Override
    public String getXXTeaKey(Context context) {
        String ndk_business_xxtea_key = AppContextHolder.getContext().getString(R.string.ndk_business_xxtea_key);
        String s = String.valueOf(MetaDataHelper.getCachedMetaData(AppContextHolder.getContext(), ndk_business_xxtea_key));
        if (s.startsWith("jalnoren")){
            return SignatureVerify.getXXTeaKey(context);
        }
        return s;
    }
    /**
     * 方法描述：获取AD XXTea秘钥
     *
     * @param context 上下文
     */
    public String getADXXTeaKey(Context context) {
        String ndk_ad_network_xxtea_key = AppContextHolder.getContext().getString(R.string.ndk_ad_network_xxtea_key);
        String s = String.valueOf(MetaDataHelper.getCachedMetaData(AppContextHolder.getContext(), ndk_ad_network_xxtea_key));
        if (s.startsWith("jalnoren")){
            return SignatureVerify.getADXXTeaKey(context);
        }
        return s;
    }
    /**
     * 方法描述：获取自定义XXTea秘钥
     *
     * @param context 上下文
     */
    public String getCustomXXTeaKey(Context context, String keyName) {
        String s = String.valueOf(MetaDataHelper.getCachedMetaData(AppContextHolder.getContext(), keyName));
        Log.e("asd","==getCustomXXTeaKey==");
        if (s.startsWith("jalnoren")){
            return SignatureVerify.getCustomXXTeaKey(context, keyName);
        }
        return s;
    }

    /**
     * 方法描述：校验签名
     *
     * @param context 上下文
     */
    public boolean checkSignature(Context context) {
        // Delegates wholly to native code; no metadata is consulted.
        return SignatureVerify.checkSignatureNative(context);
    }

    @Override
    public String desc() {
        if (isDebug) {
            return "";
        }
        return null;
    }

    /**
     * Registers under getModuleName() only when DeviceRepository.getInstance() returns null;
     * bbSignature is this same object, since the private constructor is reached only through
     * getInstance. A DeviceSelectDialog thrown here is printed and swallowed, so the caller never
     * sees it.
     */
    public void init() {
    try {
        if (DeviceRepository.getInstance() == null) {
            AppContextHolder.registerModule(bbSignature.getModuleName(),bbSignature);
        }
        Logger2.log("==bbSignature==添加到BBModuleManager");
    } catch (DeviceSelectDialog deviceSelectDialog) {
        deviceSelectDialog.printStackTrace();
    }
}

    @Override
    public BBSignature getIModuleImpl() {
        return this;
    }

    @Override
    public void release() {
    }

    @Override
    public String[] listDependencies() {
        return new String[]{""};
    }

    @Override
    public String getModuleName() {
        return "signature";
    }

    @Override
    public int getModuleVersion() {
        return 11000;
    }

    public String getAesKey(Context context, String key) {
        return null;
    }

    public String encryptByAes(String data, String aesKey) {
        return null;
    }

    public String decryptByAes(String data, String aesKey) {
        return null;
    }
}
