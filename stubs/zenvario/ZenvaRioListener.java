/*
 * Stand-in for the H5 game SDK's anti-addiction module (zenvario), which no registry serves: the host's
 * anti-addiction check (the host registers none here).
 */
package zenvario;

import android.app.Activity;

import com.ralbetec.android.game.bean.SimpleGameBean;

public interface ZenvaRioListener {

    void showZenvaRioCheck(Activity activity, SimpleGameBean gameBean, String zenvaRioType, ParentCheckHost host);
}
