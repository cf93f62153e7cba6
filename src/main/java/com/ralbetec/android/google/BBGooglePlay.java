/*
 * Exposes Google Play payments as a module singleton that forwards every IGooglePay call to a
 * shared GooglePayManager. init must run first: it creates the manager only for the module name
 * "PAY_GOOGLE" (any case) or an empty name, and then initialises it. Until a manager exists, each
 * call quietly does nothing, returns false for status queries, or returns null for the config.
 */
package com.ralbetec.android.google;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleImplHelper;
import com.ralbetec.android.pay.library.bean.GooglePayParams;
import com.ralbetec.android.pay.library.bean.GooglePurchase;
import com.ralbetec.android.pay.library.interfaces.IConnectCallback;
import com.ralbetec.android.pay.library.interfaces.IGooglePay;
import com.ralbetec.android.pay.library.interfaces.IPurchasesPayResultListener;

import pay.config.PayModuleConfig;
import core.playback.ModuleProvider;
import core.playback.ResultCallback;

public class BBGooglePlay extends BaseModule implements IGooglePay {

    private static volatile BBGooglePlay instance = null;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still create only one
     * instance.
     */
    protected static BBGooglePlay getInstance()
    {
        if(instance == null)
        {
            synchronized (BBGooglePlay.class)
            {
                if (instance == null) {
                    instance = new BBGooglePlay();
                }
            }
        }
        return instance;

    }

    /**
     * Static and kept once created, so later init calls reuse the same manager rather than
     * replacing it.
     */
    private static volatile GooglePayManager mImpl = null;

    private GooglePayManager initImpl(String name) {
        if(mImpl != null){
            return mImpl;
        }
        // For any other name, mImpl stays null and the module stays inert. For example,
        // "pay_google" creates a manager, while "X" leaves every method a no-op.
        if(TextUtils.isEmpty(name) || name.equalsIgnoreCase("PAY_GOOGLE")){
            mImpl = new GooglePayManager();
        }
        return mImpl;
    }


    @Override
    public boolean areSubscriptionsSupported() {
        if (mImpl != null) {
            return mImpl.areSubscriptionsSupported();
        } else {
            return false;
        }
    }

    @Override
    public void connect(IConnectCallback connectCallback) {
        if (mImpl != null) {
            mImpl.connect(connectCallback);
        }
    }

    @Override
    public boolean currentConnectStatus() {
        if (mImpl != null) {
            return mImpl.currentConnectStatus();
        } else {
            return false;
        }
    }

    @Override
    public void disconnect() {
        if (mImpl != null) {
            mImpl.disconnect();
        }
    }

    /**
     * 获取配置内容
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public PayModuleConfig getGoogleConfigBean() {
        // Returns null until init has created a manager.
        if (mImpl != null) {
            return mImpl.getConfig();
        } else {
            return null;
        }
    }

    @Override
    public void init(ModuleProvider moduleProvider, ResultCallback callback) throws Exception {
        // A null provider returns silently with no callback.
        if(moduleProvider == null){
            return;
        }
        mImpl = initImpl(moduleProvider.getModuleName());
        if(mImpl != null){
            // Called again on every init, even when the manager was reused.
            mImpl.init(moduleProvider,callback);
        }
    }

    @Override
    public void interruptPay() {
        if (mImpl != null) {
            mImpl.interruptPay();
        }
    }

    @Override
    public boolean isPayingCurrentStatus() {
        if (mImpl != null) {
            return mImpl.isPayingCurrentStatus();
        } else {
            return false;
        }
    }

    @Override
    public void pay(Activity activity, GooglePayParams inParams, IPurchasesPayResultListener<GooglePurchase> payResultListener) {
        if (mImpl != null) {
            mImpl.pay(activity, inParams, payResultListener);
        }
    }

    @Override
    public void queryPurchases() {
        if (mImpl != null) {
            mImpl.queryPurchases();
        }
    }

    /**
     * 补单游客模式订单
     */
    @Override
    public void supplementTouristOrder(GooglePurchase purchase, String jsonDataFlag, String originalJson, String signDataFlag, int alteration) {
        if (mImpl != null) {
            mImpl.supplementTouristOrder(purchase, jsonDataFlag, originalJson, signDataFlag, alteration);
        }
    }

    @Override
    public void pay(Activity activity, GooglePayParams inParams, Interceptor interceptor, IPurchasesPayResultListener<GooglePurchase> payResultListener) {
        if (mImpl != null) {
            mImpl.pay(activity,inParams,interceptor,payResultListener);
        }
    }

    @Override
    public Object getIModuleImpl()
    {
        return ModuleImplHelper.getModuleImpl(this);
    }

    @Override
    public void release() {
    }

    @Override
    public String[] listDependencies()
    {
        return new String[0];
    }

    /**
     * Private, so getInstance is the only way to create the module, bound to the application
     * context.
     */
    private BBGooglePlay() {
        super(AppContextHolder.getContext());
    }


    @Override
    public String getModuleName() {
        // Matches the name that initImpl accepts.
        return "PAY_GOOGLE";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public String desc()
    {
        return null;
    }
}
