// Stand-in for the share SDK's WeChat callback page (com.umeng.socialize.weixin.view.WXCallbackActivity,
// com.umeng.umsdk share-wx, not served here). The share SDK is not rebuilt: no share or sign-in result is
// passed on to it. The page WeChat opens is handed to the served WeChat API, which calls the subclass's
// onReq/onResp when the subclass handles WeChat events, and then closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (this instanceof IWXAPIEventHandler && intent != null) {
            WXAPIFactory.createWXAPI(this, null, false).handleIntent(intent, (IWXAPIEventHandler) this);
        }
        finish();
    }
}
