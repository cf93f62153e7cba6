/*
 * Registry of module services: init sets debug mode, the register methods add account, ShanYan and
 * VIP providers, and getService looks them up by module name.
 */
package services;

import androidx.annotation.NonNull;

import app.account.api.AccountService2;
import app.account.api.ModuleProvider;
import app.account.api.ShanYanService;
import app.account.api.VipService;

public interface ServiceManager {

    ModuleProvider getService(String moduleName);

    ServiceManager init(boolean isDebug);

    ServiceManager registerAccount(@NonNull AccountService2 service);

    ServiceManager registerShanYan(@NonNull ShanYanService service);

    ServiceManager registerVip(@NonNull VipService service);
}
