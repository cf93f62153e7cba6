package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.ccc.nfc.NfcAbilityImpl;

import java.util.Map;

/**
 * Route table of group "nfc" (the NFC service that BaseActivity.onNewIntent and NfcLifecycleCallback look up), as
 * ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$nfc implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/nfc/ability", RouteMeta.build(RouteType.PROVIDER, NfcAbilityImpl.class, "/nfc/ability", "nfc", null, -1, -2147483648));
    }
}
