/*
 * Holds the single service registry, a map from module name to provider that the register methods
 * fill and getService reads. init records the debug flag and passes it on to the host
 * configuration. The nested Services class wraps lookups for fixed module names, caching each
 * provider it finds. It answers account and VIP questions with false or null when no provider is
 * registered.
 */
package services;

import androidx.annotation.NonNull;

import app.account.api.AccountService2;
import app.account.api.ModuleApi;
import app.account.api.ModuleProvider;
import app.account.api.ShanYanService;
import app.account.api.VipService;

import com.ralbetec.android.account.base.bean.UserBean;

import config.HostConfig;

import logging.Logger2;

import java.util.HashMap;
import java.util.Map;

public class ServiceManagerImpl implements ServiceManager {

    /**
     * Tag passed to Logger2 when a lookup misses.
     */
    private static final String logTag = "b";

    private String label = "";

    private boolean debugMode = false;

    /**
     * Created on first registration, so before any registration getService finds no map and
     * returns null.
     */
    private Map<String, ModuleProvider> services;

    /**
     * Private so that the only instance is the one InstanceHolder creates.
     */
    private ServiceManagerImpl() {}

    @Override
    public ServiceManager registerAccount(@NonNull AccountService2 service) {
        registerService(service);
        return this;
    }

    @Override
    public ServiceManager registerShanYan(@NonNull ShanYanService service) {
        registerService(service);
        return this;
    }

    @Override
    public ServiceManager registerVip(@NonNull VipService service) {
        registerService(service);
        return this;
    }

    /** Registers a provider under its module name unless one is already registered. */
    private void registerService(ModuleProvider provider) {
        if (services == null) {
            services = new HashMap<>(8);
        }
        // Example: registering two account providers with the same module name keeps the first
        // one.
        if (!services.containsKey(provider.getModuleName())) {
            services.put(provider.getModuleName(), provider);
        }
    }

    /**
     * Sets the development and production hosts and the debug flag on the shared HostConfig.
     * debugMode must be assigned before this runs, which init does.
     */
    private void configureHosts() {
        HostConfig
                .getInstance()
                .setDevelopmentHost("http://udb.development.platform.company.example")
                .setProductionHost("https://udb.company.example")
                .setDebug(debugMode);
    }

    @Override
    public ModuleProvider getService(String moduleName) {
        // Returns null both when nothing was registered and when the name is unknown; only the
        // second case logs.
        if (services == null) {
            return null;
        }
        ModuleProvider service = services.get(moduleName);
        if (service == null) {
            Logger2.d(logTag, "Not found <" + moduleName + "> service，may be not register.");
            return null;
        }
        return service;
    }

    @Override
    public ServiceManager init(boolean isDebug) {
        this.debugMode = isDebug;
        configureHosts();
        return this;
    }

    /**
     * InstanceHolder's static field is created when that class is first used, under the JVM's
     * class initialization, so creation is lazy and happens once.
     */
    public static ServiceManager getInstance() {
        return InstanceHolder.get();
    }

    private static class InstanceHolder {
        private static ServiceManager instance = new ServiceManagerImpl();

        static ServiceManager get() {
            return instance;
        }
    }

    /**
     * Each getter caches the first non-null lookup in a static field. A null result is not cached,
     * so a provider registered later is still found. The cast throws ClassCastException if the
     * provider under that name has another type.
     */
    public static class Services {

        private static AccountService2 account;

        public static AccountService2 getAccount() {
            // The key "Account" must equal the module name that the account provider reports when
            // it is registered.
            if (account == null) {
                account =
                        (AccountService2)
                                ServiceManagerImpl.getInstance().getService("Account");
            }
            return account;
        }

        private static ModuleApi payment;

        public static ModuleApi getPayment() {
            if (payment == null) {
                payment =
                        (ModuleApi)
                                ServiceManagerImpl.getInstance().getService("Payment");
            }
            return payment;
        }

        private static ShanYanService shanYan;

        public static ShanYanService getShanYan() {
            if (shanYan == null) {
                shanYan =
                        (ShanYanService)
                                ServiceManagerImpl.getInstance().getService("ShanYan");
            }
            return shanYan;
        }

        /**
         * Returns null when no account service is registered; otherwise it returns whatever the
         * service's getUserInfo returns.
         */
        public static UserBean getUserBean() {
            if (getAccount() == null) {
                return null;
            }
            return getAccount().getUserInfo();
        }

        private static VipService vip;

        public static VipService getVip() {
            if (vip == null) {
                vip =
                        (VipService)
                                ServiceManagerImpl.getInstance().getService("Vip");
            }
            return vip;
        }

        /**
         * Returns the service's needVipUpgrade answer, or false when no VIP service is registered.
         */
        public static boolean isVip() {
            if (getVip() == null) {
                return false;
            }
            return getVip().needVipUpgrade();
        }

        public static boolean isLoggedIn() {
            if (getAccount() == null) {
                return false;
            }
            return getAccount().isLogin();
        }

        public static boolean isVipValid() {
            if (getVip() == null) {
                return false;
            }
            return getVip().hasVipBenefit();
        }

        /**
         * True only when the service reports isVip and not canUseVip.
         */
        public static boolean isVipPromoEligible() {
            if (getVip() == null) {
                return false;
            }
            return getVip().isVip() && !getVip().canUseVip();
        }

        /**
         * True only when the service reports hasVipBenefit and not isVipExpiring.
         */
        public static boolean isVipRenewalDue() {
            if (getVip() == null) {
                return false;
            }
            return getVip().hasVipBenefit() && !getVip().isVipExpiring();
        }

        /**
         * True only when the service reports isVipSubscribed and not isVipFree; false without a
         * VIP service.
         */
        public static boolean isVipTrialActive() {
            if (getVip() == null) {
                return false;
            }
            return getVip().isVipSubscribed() && !getVip().isVipFree();
        }
    }
}
