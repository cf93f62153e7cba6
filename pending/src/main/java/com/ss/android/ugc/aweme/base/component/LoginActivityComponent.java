/*
 * Supplies the login component for an activity: it reports login state from the user manager,
 * opens a login screen, and shows an agreement dialog. In car-play mode, login opens a QR-code
 * login activity with a fade transition. Otherwise it fires a VIEW intent for a fixed login URI.
 * The protocol dialog is created on first request, reused afterwards, and dismissed when the
 * component is destroyed.
 */
package com.ss.android.ugc.aweme.base.component;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.ies.uikit.base.AbsActivity;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig;
import com.ss.android.ugc.aweme.base.ComponentTypes;
import com.ss.android.ugc.aweme.carplay.account.CarPlayQRCodeLoginActivity;
import com.ss.android.ugc.aweme.framework.core.NamedActivityComponent;
import com.ss.android.ugc.aweme.profile.api.UserManager;

public class LoginActivityComponent extends NamedActivityComponent implements ILoginActivityComponent {

    public LoginActivityComponent() {
    }

    /**
     * Stays null until the first showProtocolDialog call, then is kept for reuse; onDestroy relies
     * on that null check.
     */
    private ProtocolDialog protocolDialog;

    @Override
    public int type() {
        return ComponentTypes.Type.LOGIN;
    }

    @Override
    public boolean isLogin() {
        return UserManager.inst().isLogin();
    }

    @Override
    public void onCreate(AbsActivity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the component without ever showing the dialog skips the dismiss entirely.
        if(protocolDialog != null){
            protocolDialog.dismiss();
        }
    }

    @Override
    public void showLoginDialog() {
        // Any exception from starting the activity, such as no activity handling the login URI, is
        // printed and swallowed, so callers get no failure signal.
        try {
            if(AppFeatureConfig.isCarPlayMode()){
                getActivity().startActivity(new Intent(getActivity(), CarPlayQRCodeLoginActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }else{
                Intent intent= new Intent("android.intent.action.VIEW", Uri.parse("example://link/login?type=app"));
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProtocolDialog() {
        // The params and dialog are built only once, so later calls reshow the same instance with
        // the same agreement URL.
        if(protocolDialog == null){
            ProtocolDialog.AgreementParams params = new ProtocolDialog.AgreementParams();
            params.url = "https://app.example/in_app/agreement/";
            protocolDialog = new ProtocolDialog(getContext());
            protocolDialog.params = params;
        }
        protocolDialog.show();
    }
}
