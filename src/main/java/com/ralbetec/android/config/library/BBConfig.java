/*
 * Process-wide configuration facade registered as the "config" module. A lazily created singleton
 * delegates configuration reads and requests to a static BaseConfigService, and reporting to a
 * static ReportService. The config implementation exists only after initModuleApp creates a
 * ConfigRepositoryV2. Until then every getter returns null and every request call is skipped, so
 * its callback never fires. Reporting needs no setup, because each report method creates a
 * ReportCollector on first use.
 */
package com.ralbetec.android.config.library;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleException;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.report.IReportBean;

import app.config2.BaseConfigService;
import app.config3.VersionCallback;
import app.config.ConfigRepositoryV2;
import app.config.LegacyConfigRepository;
import report2.ReportCollector;
import report2.ReportService;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BBConfig extends BaseModule implements ReportService {
    /**
     * Shared by all callers and assigned only while null, so once set it is never replaced and the
     * first initModuleApp fixes the implementation.
     */
    private static volatile BaseConfigService mImpl;
    /**
     * Created by initReportImpl on the first report call, then reused.
     */
    private static volatile ReportService mReportImpl;

    private static volatile BBConfig instance = null;

    public static BBConfig getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // instance is set.
        if (instance == null) {
            synchronized (BBConfig.class) {
                if (instance == null) {
                    instance = new BBConfig();
                }
                // Registration with AppContextHolder runs under the lock; a ModuleException is
                // printed and the instance is still returned.
                try {
                    AppContextHolder.registerModule(instance.getModuleName(), instance);
                } catch (ModuleException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    @Override
    public Object getIModuleImpl() {
        // The module's implementation object is this facade itself.
        return BBConfig.this;
    }

    @Override
    public String getModuleName() {
        return "config";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public String desc() {
        return "config全局接口";
    }

    @Override
    public String[] listDependencies() {
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public void reportSystem(IReportBean bean) {
        // Ensures mReportImpl exists before delegating, so reporting works even if initModuleApp
        // never ran.
        initReportImpl();
        mReportImpl.reportSystem(bean);
    }

    @Override
    public void reportSystemConfigByClick(String name) {
        initReportImpl();
        mReportImpl.reportSystemConfigByClick(name);
    }

    @Override
    public void reportSystemConfigByShow(String name) {
        initReportImpl();
        mReportImpl.reportSystemConfigByShow(name);
    }

    private BBConfig() {
        // Private, so instances come only from getInstance; the base module is bound to the
        // application taken from AppContextHolder.
        super(AppContextHolder.getApplication());
    }

    public static final int DEFAULT_STATUS = 0;

    private BaseConfigService initImpl() {
        if (mImpl == null) {
            mImpl = new LegacyConfigRepository();
        }
        return mImpl;
    }

    private ReportService initReportImpl() {
        if (mReportImpl == null) {
            mReportImpl = new ReportCollector();
        }
        return mReportImpl;
    }

    /**
     * Lazily creates the V2 repository; an implementation that is already set is kept.
     */
    private BaseConfigService initV2Impl() {
        if (mImpl == null) {
            mImpl = new ConfigRepositoryV2();
        }
        return mImpl;
    }

    /**
     * Creates the implementation if needed and starts package setup with the given status and
     * flags; this must run before any getter or request returns data.
     */
    public void initModuleApp(int status, boolean isNeedReplace, boolean isThread) {
        initV2Impl();
        if (mImpl != null) {
            mImpl.initPackage(status, isNeedReplace, isThread);
        }
    }

    /**
     * Same setup as above but through initPackageInfo, which also receives bigReportIsDelay.
     */
    public void initModuleApp(int status, boolean isNeedReplace, boolean isThread, boolean bigReportIsDelay) {
        initV2Impl();
        if (mImpl != null) {
            mImpl.initPackageInfo(status, isNeedReplace, isThread, bigReportIsDelay);
        }
    }

    /**
     * Returns null before initModuleApp has run.
     */
    public BasicPackageInfoBean getBasicPackageInfoBean() {
        if (mImpl != null) {
            return mImpl.getBasicPackageInfo();
        }
        return null;
    }

    public CommentConfigBean getCommentConfigBean() {
        if (mImpl != null) {
            return mImpl.getCommentConfig();
        }
        return null;
    }

    public UpdateConfigBean getUpdateConfig() {
        if (mImpl != null) {
            return mImpl.getUpdateConfig();
        }
        return null;
    }

    public GrayReleaseConfigBean getGrayReleaseConfig() {
        if (mImpl != null) {
            return mImpl.getGrayReleaseConfig();
        }
        return null;
    }

    /**
     * Does nothing before initModuleApp, and the callback is then never invoked.
     */
    public void request(VersionCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        if (mImpl != null) {
            mImpl.requestConfig(callback);
        }
    }

    public void setConfigDataProcessSwitch(boolean isConfigDataProcess) {
        if (mImpl != null) {
            mImpl.setConfigDataProcessSwitch(isConfigDataProcess);
        }
    }

    /**
     * The overloads are told apart by argument order: (callback, url) goes to
     * requestConfigWithTag, while (key, callback) below goes to requestDataByKey.
     */
    public void request(VersionCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback, String url) {
        if (mImpl != null) {
            mImpl.requestConfigWithTag(callback, url);
        }
    }

    public void request(String key, VersionCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        if (mImpl != null) {
            mImpl.requestDataByKey(key, callback);
        }
    }

    /**
     * Passes both tag and key to requestData.
     */
    public void request(String tag, String key, VersionCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        if (mImpl != null) {
            mImpl.requestData(tag, key, callback);
        }
    }

    public PushConfigBean getPushConfigBean() {
        if (mImpl != null) {
            return mImpl.getPushConfig();
        }
        return null;
    }

    /**
     * Returns the implementation's map from key to CopyOnWriteArrayList, whose lists can be
     * iterated while they change; null before init.
     */
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        if (mImpl != null) {
            return mImpl.getServerConfigMap();
        }
        return null;
    }

}
