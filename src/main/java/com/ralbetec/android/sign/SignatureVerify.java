package com.ralbetec.android.sign;

import android.content.Context;

public class SignatureVerify {
    public static boolean nativeLoaded = true;

    //加载native库
    static {
        try {
            System.loadLibrary("bbc");
        } catch (Exception e) {
            nativeLoaded = false;
            e.printStackTrace();
        }
    }

    /**
     * 获取业务密钥
     *
     * @param context 上下文
     * @return 密钥
     */
    public static native String getSecretKey(Context context);

    /**
     * 获取广告密钥
     *
     * @param context 上下文
     * @return 密钥
     */
    public static native String getADSecretKey(Context context);

    /**
     * 获取自定义密钥
     * @param context 上下文
     * @param keyName key
     * @return 密钥
     */
    public static native String getCustomSecretKey(Context context, String keyName);




    /**
     * 获取业务XXTea密钥
     *
     * @param context 上下文
     * @return 密钥
     */
    public static native String getXXTeaKey(Context context);
    /**
     * 获取广告XXTea密钥
     *
     * @param context 上下文
     * @return 密钥
     */
    public static native String getADXXTeaKey(Context context);

    /**
     * 获取自定义XXTea密钥
     * @param context 上下文
     * @param keyName key
     * @return 密钥
     */
    public static native String getCustomXXTeaKey(Context context, String keyName);

    /**
     * 校验签名
     *
     * @param context 上下文
     * @return 校验结果
     */
    public static native boolean checkSignatureNative(Context context);

    /**
     * 功能描述：解码
     *
     * @param encodedData 加密数据
     * @return 解密数据
     */
    public static native String decode(String encodedData);

}
