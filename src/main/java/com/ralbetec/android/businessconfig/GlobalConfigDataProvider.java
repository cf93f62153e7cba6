/*
 * Holds server-delivered business configuration in one shared instance and turns the raw entries
 * into typed beans on demand. A map from config key to a list of ServerCommonBean entries is
 * fetched from BBConfig. Each getter looks up its key, parses each entry's JSON data with
 * GsonUtils and caches the result in its own field, so later calls skip the parsing. When parsing
 * fails, most getters log the failure and leave their cache null or empty, and a null cache means
 * the next call tries again. initData, reached through loadSucceedAndInitData or
 * loadFailedAndInitData, swaps in a fresh map and clears every cached bean.
 */
package com.ralbetec.android.businessconfig;

import android.os.Build;
import android.text.TextUtils;

import logging.Logger2;

import com.ralbetec.android.businessconfig.bean.abtest.AppGuideConfigBean;
import com.ralbetec.android.businessconfig.bean.abtest.NewUserGuideConfigBean;
import com.ralbetec.android.businessconfig.bean.active.ActiveConfigBean;
import com.ralbetec.android.businessconfig.bean.active.RouteUrlConfigBean;
import com.ralbetec.android.businessconfig.bean.annuncation.AnnunciateConfigBean;
import com.ralbetec.android.businessconfig.bean.audioalbumvipguide.AudioAlbumVipGuideBean;
import com.ralbetec.android.businessconfig.bean.audioalbumvipguide.AudioAlbumVipGuideChildBean;
import com.ralbetec.android.businessconfig.bean.babybook.BookLinkConfig;
import com.ralbetec.android.businessconfig.bean.bannerconfig.HcBannerConfig;
import com.ralbetec.android.businessconfig.bean.bceclickconfig.BceClickConfig;
import com.ralbetec.android.businessconfig.bean.bceconfig.HdAppBceConfigBean;
import com.ralbetec.android.businessconfig.bean.column.ColumnConfigBean;
import com.ralbetec.android.businessconfig.bean.course.CourseConfigBean;
import com.ralbetec.android.businessconfig.bean.distanceremider.DistanceConfigBean;
import com.ralbetec.android.businessconfig.bean.forcesharealbum.ShareForceConfigBean;
import com.ralbetec.android.businessconfig.bean.gestureguidance.GestureGuidanceBean;
import com.ralbetec.android.businessconfig.bean.miconnectingconfig.MiConnectingConfig;
import com.ralbetec.android.businessconfig.bean.otheconfig.OtherConfigBean;
import com.ralbetec.android.businessconfig.bean.privacealert.PrivaceAlertBean;
import com.ralbetec.android.businessconfig.bean.purchaserecordconfig.PurchaseRecordConfigBean;
import com.ralbetec.android.businessconfig.bean.sceneexpandconfig.SceneExpandConfigBean;
import com.ralbetec.android.businessconfig.bean.settingconfig.SettingConfigBean;
import com.ralbetec.android.businessconfig.bean.sharechannelconfig.ShareChannelConfigBean;
import com.ralbetec.android.businessconfig.bean.songsevendayvip.SongSevenDayVipConfigBean;
import com.ralbetec.android.businessconfig.bean.svipguidconfig.SvipGuidConfigBean;
import com.ralbetec.android.businessconfig.bean.tablescreen.TableScreenConfigBean;
import com.ralbetec.android.businessconfig.bean.tinyswitchconfig.TinySwitchConfig;
import com.ralbetec.android.businessconfig.bean.veloce.BceAppAddBean;
import com.ralbetec.android.businessconfig.bean.veloce.BceAppHideConfigBean;
import com.ralbetec.android.businessconfig.bean.veloce.BceAppHideConfigWrapperBean;
import com.ralbetec.android.businessconfig.bean.vip.ExceptVipPackageBean;
import com.ralbetec.android.businessconfig.bean.vip.ExchangeConfigBean;
import com.ralbetec.android.businessconfig.bean.vip.RegisterActivityInfo;
import com.ralbetec.android.businessconfig.bean.vip.SevenDayVipBean;
import com.ralbetec.android.businessconfig.bean.vip.VipConfigBean;
import com.ralbetec.android.businessconfig.bean.vippageadbanner.VipPageAdBannerConfigBean;
import com.ralbetec.android.businessconfig.bean.vipplayernotifyconfig.VipNotifyConfigBean;
import com.ralbetec.android.businessconfig.bean.vipplayernotifyconfig.VipNotifyHelper;
import com.ralbetec.android.businessconfig.bean.vipplayernotifyconfig.VipPlayerNotifyBean;
import com.ralbetec.android.businessconfig.bean.vippromotion.VipPromotionConfigBean;
import com.ralbetec.android.businessconfig.bean.workcarkpackage.WorkCarkPackageConfigBean;
import com.ralbetec.android.businessconfig.helper.AppABTestGuideHelper;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.util.GsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Instances come only from getInstance, because the constructor is private. Every cached bean
 * below is therefore shared by all callers for the life of the process.
 */
public class GlobalConfigDataProvider {
    /**
     * 配置表基本配置
     */
    private String configUmengPostUrl = "";
    /**
     * Cache for the first tableScreenConfig entry whose tableScreenType is 1. It is filled
     * separately from mTableScreenConfigBeans, so the two caches parse the same key on their own.
     */
    private TableScreenConfigBean mTableScreenConfigBean;

    /**
     * 静态内部类实现单例
     */
    private GlobalConfigDataProvider() {
    }

    /**
     * Returns the single instance held by SingletonHolder. The JVM builds that instance when the
     * holder class is first loaded, which is on the first call here, and it needs no explicit
     * locking.
     */
    public static GlobalConfigDataProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        private static final GlobalConfigDataProvider instance = new GlobalConfigDataProvider();
    }
    /**
     * 数据BEAN
     */
    private List<ColumnConfigBean> mColumnConfigBeans;//栏目列表配置
    /**
     * Each bean carries the abValue of the server entry it came from, which
     * getNewUserGuideConfigBeans copies onto it.
     */
    private List<NewUserGuideConfigBean> mNewUserGuideConfigBeans;//新用户引导配置
    private List<AnnunciateConfigBean> mAnnunciateConfigBeans;//声明配置
    private AppGuideConfigBean mAppGuideConfigBean;//app 新手引导配置接口
    /**
     * Parsed from the activeConfig20191001 key. When that key is present but has no entries, this
     * holds a bean flagged empty instead of null.
     */
    private ActiveConfigBean mActiveConfigBean;//活动配置接口
    private List<ShareChannelConfigBean> mShareChannelConfigBeans;//分享渠道配置
    /**
     * Parsed from the activeConfig20191111 key. It is kept apart from mActiveConfigBean, and an
     * empty key leaves it null rather than flagged empty.
     */
    private ActiveConfigBean mActiveConfig20191111;//活动配置接口
    private ExchangeConfigBean mExchangeConfigBean;//会员兑换配置
    private List<BceClickConfig> mBceClickConfigBeans;//bce点击量配置
    private List<VipConfigBean> mVipConfigBeans;//会员配置bean 的list
    /**
     * Holds the first bceAppAdd entry. It stays null when the key is absent or has no entries.
     */
    private BceAppAddBean bceAppAddBean;
    private List<HcBannerConfig> hcBannerConfig;
    /**
     * Holds all tableScreenConfig entries in server order, whatever their type.
     * getTableScreenConfigBeans filters from this list.
     */
    private List<TableScreenConfigBean> mTableScreenConfigBeans;
    /**
     * Holds the first tableScreenConfig entry of type 2.
     */
    private TableScreenConfigBean mABTableScreenConfigBean;//表屏AB 检测
    /**
     * Holds the first tableScreenConfig entry of type 3.
     */
    private TableScreenConfigBean mDistanceTableScreenConfigBean;
    private List<GestureGuidanceBean> mGestjureGuidanceConfigBeans;//手势引导
    private List<VipPromotionConfigBean> mVipPromotionConfigBeans;//会员促销配置
    private List<OtherConfigBean> mOtherConfigBeans;//其他配置
    private List<SettingConfigBean> mSettingConfigBeans;//设置页面的配置
    private DistanceConfigBean mDistanceConfigBean;//距离提醒配置
    private BookLinkConfig mBookLinkConfig; //绘本跳转配置
    private PurchaseRecordConfigBean mPurchaseRecordConfig;//购买记录配置
    private TinySwitchConfig mTinySwitchConfig;//开关库
    /**
     * Raw configuration, mapping a key name to its server entries. Each entry holds a JSON data
     * string plus, for some keys, a start time, end time and abValue. The map is loaded lazily by
     * getServerDataBean and replaced by initData. resetData leaves it as it is.
     */
    private Map<String, CopyOnWriteArrayList<ServerCommonBean>> mServerDataBean;
    private SceneExpandConfigBean mSceneExpandConfigBean;
    private List<SceneExpandConfigBean> mSceneExpandConfigBeanList;
    /**
     * Rebuilt whenever the cached bean or its album-id list is null. See getShareForceConfigBean.
     */
    private ShareForceConfigBean mShareForceConfigBean;//强制分享专辑
    private List<MiConnectingConfig> mMiConnectingConfigBeans;
    private SevenDayVipBean mSevenDayVipBean;//七天vip注册获取
    private RegisterActivityInfo mRegisterActivityInfo;//活动信息
    private ExceptVipPackageBean mExceptVipPackageBean;//非vip的套餐
    /**
     * Once getAlbumVipGuideBean has run, this is not null. It holds an empty bean when no usable
     * entries exist.
     */
    private AudioAlbumVipGuideBean mAudioAlbumVipGuideBean;//音频专辑vip引导
    private PrivaceAlertBean mPrivaceAlertBean;//隐私提示弹窗
    private HdAppBceConfigBean mHdAppBceConfigBean;//HD bce 配置
    private CourseConfigBean mCourseConfigBean;
    private RouteUrlConfigBean routeUrlConfigBean;
    private SvipGuidConfigBean mSvipGuidConfigBean;
    private SongSevenDayVipConfigBean mSongSevenDayVipConfigBean;
    private VipPageAdBannerConfigBean mVipPageAdBannerConfigBean;
    /**
     * Holds the first vipPlayerNotify entry whose showIndex is 1.
     */
    private VipPlayerNotifyBean mVipPlayerNotifyBean;
    /**
     * Starts from the copy stored by VipNotifyHelper and is refreshed from all vipPlayerNotify
     * entries.
     */
    private VipNotifyConfigBean mVipNotifyConfigBean;
    private WorkCarkPackageConfigBean mWorkCarkPackageConfigBean;
    private BceAppHideConfigWrapperBean mBceAppHideConfigWrapperBean;
    /**
     * 是否请求成功了
     */
    private boolean isRequestSucceed = false;


    /**
     * 配置表基础信息初始化
     */
    public void initBaseConfigUmengPostUrl(String configUmengPostUrl) {
        // The value is stored exactly as given. Neither initData nor resetData touches it, so it
        // survives config reloads.
        this.configUmengPostUrl = configUmengPostUrl;
    }

    public String getBaseConfigUmengPostUrl() {
        return configUmengPostUrl;
    }

    /**
     * Loads the map from BBConfig only while the field is null. If BBConfig returns null, the
     * field stays null and the next call asks again. Getters that call get on this result without
     * a null check then throw NullPointerException, and their own catch blocks turn that into a
     * null or empty result.
     */
    private Map<String, CopyOnWriteArrayList<ServerCommonBean>> getServerDataBean() {
        if (mServerDataBean == null) {
            mServerDataBean = BBConfig.getInstance().getConfig();
        }
        return mServerDataBean;
    }

    /**
     * Drops every parsed bean so that each getter parses again on its next call. It keeps
     * mServerDataBean, configUmengPostUrl and isRequestSucceed. The map itself is swapped by
     * initData, not here.
     */
    private void resetData() {
        mColumnConfigBeans = null;
        mTableScreenConfigBean = null;
        mTableScreenConfigBeans = null;
        mABTableScreenConfigBean = null;
        mDistanceTableScreenConfigBean = null;
        mNewUserGuideConfigBeans = null;
        mDistanceConfigBean = null;
        mAnnunciateConfigBeans = null;
        mVipConfigBeans = null;
        mExchangeConfigBean = null;
        mVipPromotionConfigBeans = null;
        mOtherConfigBeans = null;
        mSettingConfigBeans = null;
        mGestjureGuidanceConfigBeans = null;
        hcBannerConfig = null;
        mBceClickConfigBeans = null;
        bceAppAddBean = null;
        mAppGuideConfigBean = null;
        mActiveConfigBean = null;
        mTinySwitchConfig = null;
        mActiveConfig20191111 = null;
        mBookLinkConfig = null;
        mPurchaseRecordConfig = null;
        mSceneExpandConfigBean = null;
        mSceneExpandConfigBeanList = null;
        mShareForceConfigBean = null;
        mShareChannelConfigBeans = null;
        mMiConnectingConfigBeans = null;
        mSevenDayVipBean = null;
        mRegisterActivityInfo = null;
        mExceptVipPackageBean = null;
        mPrivaceAlertBean = null;
        mAudioAlbumVipGuideBean = null;
        mHdAppBceConfigBean = null;
        mCourseConfigBean = null;
        routeUrlConfigBean = null;
        mSvipGuidConfigBean = null;
        mSongSevenDayVipConfigBean = null;
        mVipPageAdBannerConfigBean = null;
        mVipPlayerNotifyBean = null;
        mVipNotifyConfigBean = null;
        mWorkCarkPackageConfigBean = null;
        mBceAppHideConfigWrapperBean = null;
    }

    /**
     * 获取首页表屏配置
     */
    public TableScreenConfigBean getTableScreenConfigBean() {
        // Scans tableScreenConfig in server order and keeps the first entry whose type is 1,
        // ignoring any later type-1 entries. When no entry has type 1, the field stays null, so
        // every call parses the whole list again. A missing key makes the for-each loop throw on
        // null, and an exception from any entry ends the scan. The catch turns both cases into
        // null.
        if (mTableScreenConfigBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("tableScreenConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    TableScreenConfigBean tableScreenBean = GsonUtils.fromJson(item.getData(), TableScreenConfigBean.class);
                    if (tableScreenBean.getTableScreenType() == 1) {
                        mTableScreenConfigBean = tableScreenBean;
                        break;
                    }
                }
            } catch (Exception e) {
                Logger2.logWithTag("getTableScreenConfigBean", " gsonformat failed ");
                mTableScreenConfigBean = null;
            }
        }
        return mTableScreenConfigBean;
    }

    /**
     * 获取AB测试colume
     */
    public TableScreenConfigBean getABTableScreenConfigBean() {
        // Uses the same scan as getTableScreenConfigBean, but for type 2. For example, entries
        // with types 1, 2 and 2 yield the second entry, the first of type 2.
        if (mABTableScreenConfigBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("tableScreenConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    TableScreenConfigBean tableScreenBean = GsonUtils.fromJson(item.getData(), TableScreenConfigBean.class);
                    if (tableScreenBean.getTableScreenType() == 2) {
                        mABTableScreenConfigBean = tableScreenBean;
                        break;
                    }
                }
            } catch (Exception e) {
                Logger2.logWithTag("getTableScreenConfigBean", " gsonformat failed ");
                mABTableScreenConfigBean = null;
            }
        }
        return mABTableScreenConfigBean;
    }

    /**
     * 获取类型为3的表屏配置
     */
    public TableScreenConfigBean getDistanceTableScreenConfigBean() {
        // Uses the same scan again for type 3. Like the other two, a failing entry ends the scan
        // even if a later entry would match.
        if (mDistanceTableScreenConfigBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("tableScreenConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    TableScreenConfigBean tableScreenBean = GsonUtils.fromJson(item.getData(), TableScreenConfigBean.class);
                    if (tableScreenBean.getTableScreenType() == 3) {
                        mDistanceTableScreenConfigBean = tableScreenBean;
                        break;
                    }
                }
            } catch (Exception e) {
                Logger2.logWithTag("getTableScreenConfigBean", " gsonformat failed ");
                mDistanceTableScreenConfigBean = null;
            }
        }
        return mDistanceTableScreenConfigBean;
    }

    /**
     * 获取栏目的列表数据
     */
    public List<ColumnConfigBean> getColumnBeans() {
        if (mColumnConfigBeans == null) {
            try {

                // The list is created before the lookup. A present but empty key therefore caches
                // an empty list that is not read again. A missing key or a bad entry throws, and
                // the catch discards the partial list and leaves null.
                mColumnConfigBeans = new ArrayList<>();
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("columnConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    mColumnConfigBeans.add(GsonUtils.fromJson(item.getData(), ColumnConfigBean.class));
                }
            } catch (Exception e) {
                Logger2.logWithTag("getColumnBeans", " gsonformat failed ");
                mColumnConfigBeans = null;
            }
        }
        return mColumnConfigBeans;
    }

    /**
     * 获取新用户引导配置
     */
    public List<NewUserGuideConfigBean> getNewUserGuideConfigBeans() {
        if (mNewUserGuideConfigBeans == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("newUserGuideConfig");
                mNewUserGuideConfigBeans = new ArrayList<>();
                for (ServerCommonBean item : serverCommonBeans) {
                    NewUserGuideConfigBean bean = GsonUtils.fromJson(item.getData(), NewUserGuideConfigBean.class);
                    // Overwrites the bean's abValue with the entry's own abValue, so any abValue
                    // parsed from the JSON data is replaced.
                    bean.setAbValue(item.getAbValue());
                    mNewUserGuideConfigBeans.add(bean);
                }
            } catch (Exception e) {
                Logger2.logWithTag("getDistanceConfigBean", " gsonformat failed ");
                mNewUserGuideConfigBeans = null;
            }
        }
        return mNewUserGuideConfigBeans;
    }

    /**
     * 获取距离提醒配置
     */
    public DistanceConfigBean getDistanceConfigBean() {
        if (mDistanceConfigBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("distanceConfig");
                // Only the first entry counts. A missing or empty key leaves the field null
                // without any exception, so the key is read again on each call.
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    mDistanceConfigBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), DistanceConfigBean.class);
                }
            } catch (Exception e) {
                Logger2.logWithTag("getDistanceConfigBean", " gson format failed ");
                mDistanceConfigBean = null;
            }
        }
        return mDistanceConfigBean;
    }

    /**
     * 获取课程信息
     */
    public CourseConfigBean getCourseConfigs() {
        if (mCourseConfigBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("courseConfig");
                // A missing key or an empty list throws here, through the null list or get(0). The
                // catch turns either case into null.
                mCourseConfigBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), CourseConfigBean.class);
            } catch (Exception e) {
                Logger2.logWithTag("getCourseConfigs list", " gson getCourseConfigs failed ");
                mCourseConfigBean = null;
            }
        }
        return mCourseConfigBean;
    }

    /**
     * 获取声明配置的数据列表
     */
    public List<AnnunciateConfigBean> getAnnunciateBeansList() {
        if (mAnnunciateConfigBeans == null) {
            try {
                // Created before the lookup, so an empty key caches an empty list while a missing
                // key ends as null.
                mAnnunciateConfigBeans = new ArrayList<>();
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("annunciateConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    mAnnunciateConfigBeans.add(GsonUtils.fromJson(item.getData(), AnnunciateConfigBean.class));
                }

            } catch (Exception e) {
                Logger2.logWithTag("getAnnunciateBeansList", " gson getAnnunciateBeansList fail ");
                mAnnunciateConfigBeans = null;
            }
        }
        return mAnnunciateConfigBeans;
    }

    public AnnunciateConfigBean getAnnunciate() {
        // Returns the first declaration entry, or null. Once the list is built, each call to
        // getAnnunciateBeansList returns the cached list. While it is still null, each of the
        // calls here tries parsing again.
        if (getAnnunciateBeansList() == null || getAnnunciateBeansList().size() == 0) {
            return null;
        }
        return getAnnunciateBeansList().get(0);
    }

    /**
     * 活动配置
     */
    public ActiveConfigBean getActiveConfigBean() {
        if (mActiveConfigBean == null) {
            try {
                // With no config map at all, this returns null before caching anything, so a later
                // call reads again.
                if (getServerDataBean() == null || getServerDataBean().size() == 0) {
                    return null;
                }
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("activeConfig20191001");
                // A missing key also returns null without caching anything.
                if (serverCommonBeans == null) {
                    return null;
                }
                if (serverCommonBeans.size() > 0) {
                    mActiveConfigBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), ActiveConfigBean.class);
                    // The start and end times are copied from the server entry onto the parsed
                    // bean.
                    mActiveConfigBean.setStartTime(serverCommonBeans.get(0).getStartTime());
                    mActiveConfigBean.setEndTime(serverCommonBeans.get(0).getEndTime());
                } else {
                    // A present but empty key caches a bean flagged empty. That bean is returned
                    // instead of null, and later calls stop reading the key.
                    mActiveConfigBean = new ActiveConfigBean();
                    mActiveConfigBean.setEmpty(true);
                }
            } catch (Exception e) {
                // The field is not reset here. Whatever was assigned before the failure is kept
                // and returned.
                Logger2.logWithTag("getActiveConfigBean", " gson format failed ");
            }
        }
        // Logs the result as JSON on every call, whether or not it was cached.
        Logger2.logWithTag("getActiveConfigBean", GsonUtils.toJson(mActiveConfigBean));
        return mActiveConfigBean;
    }

    /**
     * vip配置列表
     */
    public List<VipConfigBean> getVipConfigBeansList() {
        if (mVipConfigBeans == null) {
            try {
                // Follows the getColumnBeans pattern: an empty key caches an empty list, while a
                // missing key or a bad entry leaves null.
                mVipConfigBeans = new ArrayList<>();
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("vipConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    mVipConfigBeans.add(GsonUtils.fromJson(item.getData(), VipConfigBean.class));
                }
            } catch (Exception e) {
                Logger2.logWithTag("getVipConfigBeansList", " gson getVipConfigBeansList fail ");
                mVipConfigBeans = null;
            }
        }
        return mVipConfigBeans;
    }

    /**
     * 获取bce点击量打点配置列表
     */
    public List<BceClickConfig> getBceClickConfigList() {
        if (mBceClickConfigBeans == null) {
            try {
                mBceClickConfigBeans = new ArrayList<>();
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("bceClickConfig");
                // The missing key is checked here, so it caches an empty list instead of throwing
                // and ending as null.
                if (serverCommonBeans != null) {
                    for (ServerCommonBean item : serverCommonBeans) {
                        mBceClickConfigBeans.add(GsonUtils.fromJson(item.getData(), BceClickConfig.class));
                    }
                }
            } catch (Exception e) {
                Logger2.logWithTag("mBceClickConfigList", " gson mBceClickConfigList fail ");
                mBceClickConfigBeans = null;
            }
        }
        return mBceClickConfigBeans;
    }

    public BceClickConfig getBceClickConfig() {
        // Returns the first click-count entry, or null when the list is null or empty.
        if (getBceClickConfigList() == null || getBceClickConfigList().size() == 0) {
            return null;
        }
        return getBceClickConfigList().get(0);
    }

    /**
     * 获取 bce app 添加配置
     */
    public BceAppAddBean getBceAppAddBean() {
        if (bceAppAddBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("bceAppAdd");
                // Only the first bceAppAdd entry is parsed. Later entries are ignored.
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    bceAppAddBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), BceAppAddBean.class);
                }
            } catch (Exception e) {
                Logger2.logWithTag("bceAppAddBean", "gson bceAppAddBean fail ");
                bceAppAddBean = null;
            }
        }
        return bceAppAddBean;
    }

    /**
     * 兑换配置获取
     */
    public ExchangeConfigBean getExchangeConfig() {
        if (mExchangeConfigBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("exchangeConfig");
                // Only the first exchangeConfig entry is used. An absent or empty key leaves null,
                // and the key is read again next call.
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    mExchangeConfigBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), ExchangeConfigBean.class);
                }
            } catch (Exception e) {
                Logger2.logWithTag("getExchangeConfig", " gson format failed ");
                mExchangeConfigBean = null;
            }
        }
        return mExchangeConfigBean;
    }

    /**
     * 引导页AB配置
     */
    public AppGuideConfigBean getAppGuideConfig() {
        // Nothing is cached here. Each call reads the first appGuidConfig entry's abValue afresh.
        String abValue = "";
        try {
            List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("appGuidConfig");
            if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                abValue = serverCommonBeans.get(0).getAbValue();
            }
        } catch (Exception e) {
            Logger2.logWithTag("getAppGuideConfig", e.getMessage());
        } finally {
            // 无论是否出错，都返回本地保存的AB值
            if (!TextUtils.isEmpty(abValue)) {
                AppGuideConfigBean bean = new AppGuideConfigBean();
                bean.setAbValue(abValue);
                AppABTestGuideHelper.saveLocalABValue(bean);
            }
            AppGuideConfigBean abValueBean = AppABTestGuideHelper.getLocalABValue();
            Logger2.log("GlobalConfigDataProvider->getAppGuideConfig>>> : " + abValueBean);
            if (abValueBean != null) {
                Logger2.log("GlobalConfigDataProvider->local abValue>>> : " + abValueBean.getAbValue());
            }
            // Because this return sits in finally, it ends the method even when the try block
            // threw.
            return abValueBean;
        }
    }

    /**
     * 活动配置20191111
     */
    public ActiveConfigBean getActiveConfig20191111Bean() {
        if (mActiveConfig20191111 == null) {
            try {
                // An empty or missing map returns null before caching, so a later call reads
                // again.
                if (getServerDataBean() == null || getServerDataBean().size() == 0) {
                    return null;
                }
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("activeConfig20191111");
                // Here an empty list leaves the field null. getActiveConfigBean instead caches an
                // empty-flagged bean in that case.
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    mActiveConfig20191111 = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), ActiveConfigBean.class);
                    mActiveConfig20191111.setStartTime(serverCommonBeans.get(0).getStartTime());
                    mActiveConfig20191111.setEndTime(serverCommonBeans.get(0).getEndTime());
                }
            } catch (Exception e) {
                Logger2.logWithTag("getActiveConfigBean", " gson format failed ");
            }
        }
        return mActiveConfig20191111;
    }

    /**
     * 表屏配置列表
     */
    public List<TableScreenConfigBean> getTableScreenConfigBeans() {
        // A type of 0 means no filter, so the full cached list is returned.
        return getTableScreenConfigBeans(0);
    }

    /**
     * Parses tableScreenConfig once into mTableScreenConfigBeans, then filters by type. For
     * example, cached types 1, 2 and 1 give a new two-item list for type 1, all three entries for
     * type 0, and an empty list for type 4. The result is never null.
     */
    public List<TableScreenConfigBean> getTableScreenConfigBeans(int tableScreenType) {
        List<TableScreenConfigBean> beans = new ArrayList<>();
        try {
            if (mTableScreenConfigBeans == null) {
                mTableScreenConfigBeans = new ArrayList<>();
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("tableScreenConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    TableScreenConfigBean tableScreenBean = GsonUtils.fromJson(item.getData(), TableScreenConfigBean.class);
                    mTableScreenConfigBeans.add(tableScreenBean);
                }
            }
            if (tableScreenType == 0) {
                // Type 0 returns the cached list itself, not a copy. Changes made by a caller
                // therefore change the cache until resetData runs.
                beans = mTableScreenConfigBeans;
            } else {
                for (TableScreenConfigBean bean : mTableScreenConfigBeans) {
                    if (bean.getTableScreenType() == tableScreenType) {
                        beans.add(bean);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logWithTag("getTableScreenConfigBeans", " gsonformat failed ");
            // On failure the cache is dropped so the next call retries, and the caller gets an
            // empty list rather than null.
            mTableScreenConfigBeans = null;
            beans.clear();
        }


        return beans;
    }

    /**
     * banner 配置列表
     */
    public List<HcBannerConfig> getHcBannerConfig() {
        if (hcBannerConfig == null) {
            try {
                // Created before the lookup: an empty key caches an empty list, while a missing
                // key or a bad entry ends as null.
                hcBannerConfig = new ArrayList<>();
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("hcBannerConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    hcBannerConfig.add(GsonUtils.fromJson(item.getData(), HcBannerConfig.class));
                }

            } catch (Exception e) {
                Logger2.logWithTag("getHcBannerConfig", " gson format failed ");
                hcBannerConfig = null;
            }
        }
        return hcBannerConfig;
    }

    /**
     * 获取配置表手势引导列表数据
     */
    public List<GestureGuidanceBean> getGestureGuidanceList() {
        if (mGestjureGuidanceConfigBeans == null) {
            try {
                // The entries are read from the pointGuidConfig key. A missing key throws in the
                // loop and ends as null.
                mGestjureGuidanceConfigBeans = new ArrayList<>();
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("pointGuidConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    mGestjureGuidanceConfigBeans.add(GsonUtils.fromJson(item.getData(), GestureGuidanceBean.class));
                }
            } catch (Exception e) {
                Logger2.logWithTag("getGestureGuidanceConfigList", " gson getGestureGuidanceConfigList fail ");
                mGestjureGuidanceConfigBeans = null;
            }
        }
        return mGestjureGuidanceConfigBeans;
    }

    public GestureGuidanceBean getGestureGuidanceConfig() {
        // Returns the first gesture-guidance entry, or null when there is none.
        if (getGestureGuidanceList() == null || getGestureGuidanceList().size() == 0) {
            return null;
        }
        return getGestureGuidanceList().get(0);
    }

    /**
     * 会员促销配置
     */
    public List<VipPromotionConfigBean> getVipPromotionConfigList() {
        if (mVipPromotionConfigBeans == null) {
            try {
                // Follows the getColumnBeans pattern for the vipPromotionConfig key.
                mVipPromotionConfigBeans = new ArrayList<>();
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("vipPromotionConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    mVipPromotionConfigBeans.add(GsonUtils.fromJson(item.getData(), VipPromotionConfigBean.class));
                }
            } catch (Exception e) {
                Logger2.logWithTag("getVipPromotionConfigList", " gson getVipPromotionConfigList fail ");
                mVipPromotionConfigBeans = null;
            }
        }
        return mVipPromotionConfigBeans;
    }

    /**
     * 获取其他配置
     */
    public List<OtherConfigBean> getOtherConfigList() {
        if (mOtherConfigBeans == null) {
            try {
                // Follows the getColumnBeans pattern for the otherConfig key.
                mOtherConfigBeans = new ArrayList<>();

                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("otherConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    mOtherConfigBeans.add(GsonUtils.fromJson(item.getData(), OtherConfigBean.class));
                }
            } catch (Exception e) {
                Logger2.logWithTag("getOtherConfigList", " gson getOtherConfigList fail ");
                mOtherConfigBeans = null;
            }
        }
        return mOtherConfigBeans;
    }

    /**
     * Returns the first otherConfig entry, or null. getAudioBgConfig reads its audio background
     * block from this entry.
     */
    public OtherConfigBean getOtherConfig() {
        if (getOtherConfigList() == null || getOtherConfigList().size() == 0) {
            return null;
        }
        return getOtherConfigList().get(0);
    }

    /**
     * 获取设置页配置列表
     */
    public List<SettingConfigBean> getSettingConfigList() {
        if (mSettingConfigBeans == null) {
            try {
                // Follows the getColumnBeans pattern for the settingConfig key.
                mSettingConfigBeans = new ArrayList<>();
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("settingConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    mSettingConfigBeans.add(GsonUtils.fromJson(item.getData(), SettingConfigBean.class));
                }
            } catch (Exception e) {
                Logger2.logWithTag("getSettingConfigList", " gson getOtherConfigList fail ");
                mSettingConfigBeans = null;
            }
        }
        return mSettingConfigBeans;
    }

    public SettingConfigBean getSetting() {
        // Returns the first settings entry, or null when the list is null or empty.
        if (getSettingConfigList() == null || getSettingConfigList().size() == 0) {
            return null;
        }
        return getSettingConfigList().get(0);
    }

    public VipConfigBean getVipConfig() {
        // Returns the first VIP entry, or null. While the list is null, each call tries parsing
        // again.
        if (getVipConfigBeansList() == null || getVipConfigBeansList().size() == 0) {
            return null;
        }
        return getVipConfigBeansList().get(0);
    }

    /**
     * 获取绘本跳转配置
     */
    public BookLinkConfig getBookLinkConfig() {
        if (mBookLinkConfig == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("bookLinkConfig");
                // Only the first bookLinkConfig entry is used. An absent or empty key leaves null
                // without an exception.
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    mBookLinkConfig = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), BookLinkConfig.class);
                }
            } catch (Exception e) {
                Logger2.logWithTag("getDistanceConfigBean", " gsonformat failed ");
                mBookLinkConfig = null;
            }
        }
        return mBookLinkConfig;
    }

    /**
     * 获取购买记录配置
     */
    public PurchaseRecordConfigBean getPurchaseRecordConfig() {
        if (mPurchaseRecordConfig == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("purchaseRecordConfig");
                // Only the first purchaseRecordConfig entry is used. An absent or empty key leaves
                // null, and the key is read again next call.
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    mPurchaseRecordConfig = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), PurchaseRecordConfigBean.class);
                }
            } catch (Exception e) {
                Logger2.logWithTag("getPurchaseRecordConfig", " gsonformat failed ");
                mPurchaseRecordConfig = null;
            }
        }
        return mPurchaseRecordConfig;
    }

    /**
     * 获取开关库
     */
    public TinySwitchConfig getTinySwitchConfig() {
        if (mTinySwitchConfig == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("tinySwitchConfig");
                // Only the first tinySwitchConfig entry is parsed. An absent or empty key leaves
                // null.
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    mTinySwitchConfig = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), TinySwitchConfig.class);
                }
            } catch (Exception e) {
                Logger2.logWithTag("getDistanceConfigBean", " gsonformat failed ");
                mTinySwitchConfig = null;
            }
        }
        return mTinySwitchConfig;
    }

    /**
     * Shares the sceneExpandConfig key with getSceneExpandConfigBeanList but keeps only the first
     * entry, and caches it separately.
     */
    public SceneExpandConfigBean getSceneExpandConfigBean() {
        if (mSceneExpandConfigBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("sceneExpandConfig");
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    mSceneExpandConfigBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), SceneExpandConfigBean.class);
                }
            } catch (Exception e) {
                Logger2.logWithTag("getSceneExpandConfigBean", " gsonformat failed ");
                mSceneExpandConfigBean = null;
            }
        }
        return mSceneExpandConfigBean;
    }

    /**
     * Keeps every sceneExpandConfig entry in server order. A missing or empty key caches an empty
     * list, which is not read again until resetData.
     */
    public List<SceneExpandConfigBean> getSceneExpandConfigBeanList() {
        if (mSceneExpandConfigBeanList == null) {
            try {
                mSceneExpandConfigBeanList = new ArrayList<>();
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("sceneExpandConfig");
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    for (ServerCommonBean item : serverCommonBeans) {
                        mSceneExpandConfigBeanList.add(GsonUtils.fromJson(item.getData(), SceneExpandConfigBean.class));
                    }
                }
            } catch (Exception e) {
                Logger2.logWithTag("getSceneExpandConfigBeanList", " gsonformat failed ");
                mSceneExpandConfigBeanList = null;
            }
        }
        return mSceneExpandConfigBeanList;
    }

    public ShareForceConfigBean getShareForceConfigBean() {

        List<String> ids = new ArrayList<>();
        // Parses again when nothing is cached or the cached bean has no album list. A bean built
        // here always has a list, possibly empty, so once built it stays cached. The ids list is
        // created on every call but is used only when parsing.
        if (mShareForceConfigBean == null || mShareForceConfigBean.getForceShareAlbums() == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("forceShareAlbums");
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    // The data is read with org.json instead of Gson. optString returns an empty
                    // string when albumids is absent.
                    JSONObject jsonObject = new JSONObject(serverCommonBeans.get(0).getData());
                    String albumids = jsonObject.optString("albumids");
                    if (!TextUtils.isEmpty(albumids)) {


                        // Ids are split on commas without trimming, and Java's split drops
                        // trailing empty parts. For example, "12,34," gives "12" and "34", while
                        // "12, 34" keeps " 34" with its leading space.
                        String[] str = albumids.split(",");
                        ids.addAll(Arrays.asList(str));
                    }
                    // The bean is built even when albumids is empty, giving it an empty list. A
                    // missing or empty key leaves the field null instead.
                    mShareForceConfigBean = new ShareForceConfigBean();
                    mShareForceConfigBean.setForceShareAlbums(ids);
                }
            } catch (Exception e) {
                Logger2.logWithTag("getShareForceConfigBean", " gsonformat failed ");
                // A parse failure clears the cache, so the next call parses again.
                mShareForceConfigBean = null;
            }
        }
        return mShareForceConfigBean;
    }

    public List<ShareChannelConfigBean> getShareChannelConfigBeans() {
        if (mShareChannelConfigBeans == null) {
            try {
                // Follows the getColumnBeans pattern for the shareChannelConfig key.
                mShareChannelConfigBeans = new ArrayList<>();
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("shareChannelConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    mShareChannelConfigBeans.add(GsonUtils.fromJson(item.getData(), ShareChannelConfigBean.class));
                }
            } catch (Exception e) {
                Logger2.logWithTag("getShareChannelConfig list", " gson getOtherConfigList fail ");
                mShareChannelConfigBeans = null;
            }
        }
        return mShareChannelConfigBeans;
    }

    public List<MiConnectingConfig> getMiConnectingConfigs() {
        if (mMiConnectingConfigBeans == null) {
            try {
                // Follows the getColumnBeans pattern for the miConnectingConfig key.
                mMiConnectingConfigBeans = new ArrayList<>();
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("miConnectingConfig");
                for (ServerCommonBean item : serverCommonBeans) {
                    mMiConnectingConfigBeans.add(GsonUtils.fromJson(item.getData(), MiConnectingConfig.class));
                }
            } catch (Exception e) {
                Logger2.logWithTag("getShareChannelConfig list", " gson getOtherConfigList fail ");
                mMiConnectingConfigBeans = null;
            }
        }
        return mMiConnectingConfigBeans;
    }

    public OtherConfigBean.AudioBgConfigBean getAudioBgConfig(int mPlayerTip) {
        // Nothing is cached here. The result is recomputed on each call from the first otherConfig
        // entry. Its audio background block needs non-null tip, brand and ROM-version strings, or
        // nothing matches and null is returned.
        OtherConfigBean otherConfigBean = getOtherConfig();
        OtherConfigBean.AudioBgConfigBean audioBgConfigBean = null;
        boolean isTip = false;
        boolean isBrand = false;
        boolean isInnerVersion = false;
        if (otherConfigBean != null) {
            audioBgConfigBean = otherConfigBean.getAudioBgConfigBean();
            if (audioBgConfigBean != null && audioBgConfigBean.getTipIndexList() != null
                    && audioBgConfigBean.getProductorList() != null && audioBgConfigBean.getRomVerList() != null) {


                // tipIndexList is comma separated. Empty parts are skipped, and the rest are compared
                // as text, without surrounding spaces, so any other text matches nothing.
                // Example: "1, 3" with mPlayerTip 3 matches.
                List<String> mTipList = new ArrayList<String>(Arrays.asList(audioBgConfigBean.getTipIndexList().split(",")));
                Iterator iterator = mTipList.iterator();
                while (iterator.hasNext()) {
                    String value = (String) iterator.next();

                    if (!TextUtils.isEmpty(value) && String.valueOf(mPlayerTip).equals(value.trim())) {
                        isTip = true;
                        break;
                    }

                }

                // productorList is split on commas with no trimming and no empty-part check. An
                // entry such as " oppo" with a leading space therefore never matches a brand.
                List<String> mBrandList = new ArrayList<String>(Arrays.asList(audioBgConfigBean.getProductorList().split(",")));


                Iterator mBrandIterator = mBrandList.iterator();


                while (mBrandIterator.hasNext()) {
                    String value = (String) mBrandIterator.next();

                    // A huawei entry also matches devices whose Build.BRAND is honor, in any
                    // letter case.
                    if ("huawei".equalsIgnoreCase(value)) {

                        if ("huawei".equalsIgnoreCase(Build.BRAND)
                                || "honor".equalsIgnoreCase(Build.BRAND)) {
                            isBrand = true;

                            break;

                        }

                    } else {
                        // Any other entry must equal Build.BRAND, ignoring case.
                        if (Build.BRAND.equalsIgnoreCase(value)) {
                            isBrand = true;

                            break;
                        }
                    }

                }


                // romVerList holds SDK_INT values, not release names. For example, "29,30" matches
                // devices on API 29 or 30. Empty and non-numeric parts match nothing.
                List<String> mInnerVersionList = new ArrayList<String>(Arrays.asList(audioBgConfigBean.getRomVerList().split(",")));


                Iterator mInnerVersionIterator = mInnerVersionList.iterator();


                while (mInnerVersionIterator.hasNext()) {

                    String version = (String) mInnerVersionIterator.next();
                    if (!TextUtils.isEmpty(version) && String.valueOf(Build.VERSION.SDK_INT).equals(version.trim())) {
                        isInnerVersion = true;
                        break;
                    }

                }

            }
        }


        // All three lists must match, and the block must carry both a title and an H5 URL. For
        // example, tipIndexList "1,3", productorList "huawei" and romVerList "30" on an honor
        // device at API 30 with tip 3 return the block. The same device at API 29 gets null.
        if (isTip
                && isBrand
                && isInnerVersion
                && audioBgConfigBean != null
                && !TextUtils.isEmpty(audioBgConfigBean
                .getShowTitle())
                && !TextUtils.isEmpty(audioBgConfigBean.getH5Url())) {

            return audioBgConfigBean;

        } else {
            return null;

        }

    }

    /**
     * 七天VIP注册获取
     */
    public SevenDayVipBean getSevenDayVipBean() {
        if (mSevenDayVipBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("sevenDayVip");
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    // Only the first sevenDayVip entry is used. Its start and end times come from
                    // the server entry.
                    mSevenDayVipBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), SevenDayVipBean.class);
                    mSevenDayVipBean.setStartTime(serverCommonBeans.get(0).getStartTime());
                    mSevenDayVipBean.setEndTime(serverCommonBeans.get(0).getEndTime());
                }
            } catch (Exception e) {
                Logger2.logWithTag("sevenDayVip", "gson sevenDayVip fail ");
                mSevenDayVipBean = null;
            }
        }
        return mSevenDayVipBean;
    }

    /**
     * 注册活动信息获取
     */
    public RegisterActivityInfo getRegisterActivityInfo() {
        if (mRegisterActivityInfo == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("registerActivityInfo");
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    // Follows the same first-entry pattern, including times, for the
                    // registerActivityInfo key.
                    mRegisterActivityInfo = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), RegisterActivityInfo.class);
                    mRegisterActivityInfo.setStartTime(serverCommonBeans.get(0).getStartTime());
                    mRegisterActivityInfo.setEndTime(serverCommonBeans.get(0).getEndTime());
                }
            } catch (Exception e) {
                Logger2.logWithTag("sevenDayVip", "gson sevenDayVip fail ");
                mRegisterActivityInfo = null;
            }
        }
        return mRegisterActivityInfo;
    }

    /**
     * 非会员的单个套餐
     */
    public ExceptVipPackageBean getExceptVipPackageBean() {
        if (mExceptVipPackageBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("exceptVipPackage");
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    // Only the first exceptVipPackage entry is parsed. An absent or empty key
                    // leaves null.
                    mExceptVipPackageBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), ExceptVipPackageBean.class);
                }
            } catch (Exception e) {
                Logger2.logWithTag("mExceptVipPackageBean", "gson mExceptVipPackageBean fail ");
                mExceptVipPackageBean = null;
            }
        }
        return mExceptVipPackageBean;
    }

    /**
     * 获取音频专辑vip引导弹窗
     */
    public AudioAlbumVipGuideBean getAlbumVipGuideBean() {
        if (mAudioAlbumVipGuideBean == null) {
            // An empty bean is cached before any lookup, so this method never returns null. The
            // early returns below keep that empty bean cached until resetData clears it.
            mAudioAlbumVipGuideBean = new AudioAlbumVipGuideBean();
            try {
                if (getServerDataBean() == null || getServerDataBean().size() == 0) {
                    return mAudioAlbumVipGuideBean;
                }
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("audioAlbumVipGuide");
                if (serverCommonBeans == null) {
                    return mAudioAlbumVipGuideBean;
                }
                if (serverCommonBeans.size() > 0) {
                    for (ServerCommonBean item : serverCommonBeans) {
                        AudioAlbumVipGuideChildBean childBean;
                        try {
                            // A bad entry becomes an empty child bean instead of ending the loop,
                            // so its start and end times are still set.
                            childBean = GsonUtils.fromJson(item.getData(), AudioAlbumVipGuideChildBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            childBean = new AudioAlbumVipGuideChildBean();
                        }
                        childBean.setStartTime(item.getStartTime());
                        childBean.setEndTime(item.getEndTime());
                        // albumType 1 fills the special slot and albumType 2 fills the normal
                        // slot. Any other type is dropped, and a later entry of the same type
                        // replaces an earlier one. For example, types 1, 2 and 1 leave the third
                        // entry in the special slot.
                        if (childBean.getAlbumType() == 1) {
                            mAudioAlbumVipGuideBean.setSpecialAlbumBean(childBean);
                        } else if (childBean.getAlbumType() == 2) {
                            mAudioAlbumVipGuideBean.setNormalAlbumBean(childBean);
                        }
                    }
                } else {
                    // An empty list replaces the cache with a fresh empty bean.
                    mAudioAlbumVipGuideBean = new AudioAlbumVipGuideBean();
                }

            } catch (Exception e) {
                // Slots filled before the failure stay in the cached bean, which is returned.
                Logger2.logWithTag("getAlbumVipGuideBean", " gson format failed ");
            }
        }
        return mAudioAlbumVipGuideBean;
    }

    /**
     * svip 引导配置
     **/
    public SvipGuidConfigBean getSvipGuidConfigBean() {
        if (mSvipGuidConfigBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("svipGuidConfig");
                // A missing key or an empty list throws here, and the catch leaves null for the
                // next call to retry.
                mSvipGuidConfigBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), SvipGuidConfigBean.class);
            } catch (Exception e) {
                Logger2.logWithTag("getSvipGuidConfigBean", " gson getSvipGuidConfigBean failed ");
                mSvipGuidConfigBean = null;
            }
        }
        return mSvipGuidConfigBean;
    }

    /**
     * hdAppBceConfig
     */
    public HdAppBceConfigBean getHdAppBceConfigBean() {
        if (mHdAppBceConfigBean == null) {
            try {
                // Returns null before caching when there is no map. The catch below does not reset
                // the field.
                if (getServerDataBean() == null || getServerDataBean().size() == 0) {
                    return null;
                }
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("hdAppBceConfig");
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    mHdAppBceConfigBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), HdAppBceConfigBean.class);
                }
            } catch (Exception e) {
                Logger2.logWithTag("getHdAppBceConfigBean", " gson format failed ");
            }
        }
        return mHdAppBceConfigBean;
    }

    /**
     * 获取要启动的地址信息
     */
    public RouteUrlConfigBean getRouteUrlConfigBean() {
        if (routeUrlConfigBean == null) {
            try {
                if (getServerDataBean() == null || getServerDataBean().size() == 0) {
                    return null;
                }
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("routeUrlConfig");
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    // Only the first routeUrlConfig entry is used, and its start and end times are
                    // copied from the server entry.
                    routeUrlConfigBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), RouteUrlConfigBean.class);
                    routeUrlConfigBean.setStartTime(serverCommonBeans.get(0).getStartTime());
                    routeUrlConfigBean.setEndTime(serverCommonBeans.get(0).getEndTime());
                }
            } catch (Exception e) {
                Logger2.logWithTag("getActiveConfigBean", " gson format failed ");
            }
        }
        return routeUrlConfigBean;
    }

    /**
     * 七天会员
     */
    public SongSevenDayVipConfigBean getSongSevenDayVipConfigBean() {
        if (mSongSevenDayVipConfigBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("songSevenDayVip");
                // get(0) runs without a size check, so an empty or missing key ends in the catch
                // as null. The times are then copied from the same entry.
                mSongSevenDayVipConfigBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), SongSevenDayVipConfigBean.class);
                mSongSevenDayVipConfigBean.setStartTime(serverCommonBeans.get(0).getStartTime());
                mSongSevenDayVipConfigBean.setEndTime(serverCommonBeans.get(0).getEndTime());
            } catch (Exception e) {
                Logger2.logWithTag("getSongSevenDayVipConfigBean list", " gson getSongSevenDayVipConfigBean failed ");
                mSongSevenDayVipConfigBean = null;
            }
        }
        return mSongSevenDayVipConfigBean;
    }

    /**
     * 会员页banner 配置相关
     */
    public VipPageAdBannerConfigBean getVipPageAdBannerConfigBean() {
        if (mVipPageAdBannerConfigBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("vipPageAdBanner");
                // A missing key or an empty list throws here and ends as null.
                mVipPageAdBannerConfigBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), VipPageAdBannerConfigBean.class);
            } catch (Exception e) {
                Logger2.logWithTag("getVipPageAdBannerConfigBean", " gson getVipPageAdBannerConfigBean failed ");
                mVipPageAdBannerConfigBean = null;
            }
        }
        return mVipPageAdBannerConfigBean;
    }

    /**
     * 获取播放器会员提醒配置（showIndex 为 1 的那一项）
     */
    public VipPlayerNotifyBean getVipPlayerNotifyBean() {
        if (mVipPlayerNotifyBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("vipPlayerNotify");
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    for (ServerCommonBean item : serverCommonBeans) {
                        VipPlayerNotifyBean vipPlayerNotifyBean = GsonUtils.fromJson(item.getData(), VipPlayerNotifyBean.class);
                        // Entries whose showIndex is not 1 are skipped. If none has showIndex 1,
                        // the field stays null and the list is parsed again next call.
                        if (vipPlayerNotifyBean.getShowIndex() == 1) {
                            mVipPlayerNotifyBean = vipPlayerNotifyBean;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.logWithTag("getVipPlayerNotifyBean", " gson format failed ");
                mVipPlayerNotifyBean = null;
            }
        }
        return mVipPlayerNotifyBean;
    }

    /**
     * 获取播放器会员提醒配置，并更新缓存
     */
    public VipNotifyConfigBean getVipNotifyConfigBean() {
        if (mVipNotifyConfigBean == null) {
            VipNotifyHelper vipNotifyHelper = VipNotifyHelper.getInstance();
            // Starts from the helper's stored bean. Without server entries, that stored copy is
            // returned unchanged.
            mVipNotifyConfigBean = vipNotifyHelper.getCacheBean();
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("vipPlayerNotify");
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    List<VipPlayerNotifyBean> list = new ArrayList<>();
                    if (serverCommonBeans.size() > 0) {
                        for (ServerCommonBean item : serverCommonBeans) {
                            VipPlayerNotifyBean vipPlayerNotifyBean = GsonUtils.fromJson(item.getData(), VipPlayerNotifyBean.class);
                            list.add(vipPlayerNotifyBean);
                        }
                    }
                    // Replaces the stored list with every parsed entry in server order, then
                    // writes the bean back through the helper. If the helper returned null, this
                    // call throws and the catch leaves null.
                    mVipNotifyConfigBean.setVipPlayerNotify(list);
                    vipNotifyHelper.updateVipNotifyCache(mVipNotifyConfigBean);
                }
            } catch (Exception e) {
                Logger2.logWithTag("getVipPlayerNotifyBean", " gson format failed ");
                // A cleared field means the next call starts again from the helper's stored copy.
                mVipNotifyConfigBean = null;
            }
        }
        return mVipNotifyConfigBean;
    }

    /**
     * 工牌套餐配置
     */
    public WorkCarkPackageConfigBean getWorkCardPackageConfigBean() {
        if (mWorkCarkPackageConfigBean == null) {
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("workCarkPackage");
                mWorkCarkPackageConfigBean = GsonUtils.fromJson(serverCommonBeans.get(0).getData(), WorkCarkPackageConfigBean.class);
            } catch (Exception e) {
                Logger2.logWithTag("getVipPageAdBannerConfigBean", " gson getWorkCardPackageConfigBean failed ");
                mWorkCarkPackageConfigBean = null;
            }
        }
        return mWorkCarkPackageConfigBean;
    }

    /**
     * BCE 应用隐藏配置
     */
    public BceAppHideConfigWrapperBean getBceAppHideConfigWrapperBean() {
        // The result is never null. A missing key leaves it empty. If parsing fails partway
        // through, an empty wrapper is returned and nothing is cached, so the next call reads again.
        if (mBceAppHideConfigWrapperBean == null) {
            mBceAppHideConfigWrapperBean = new BceAppHideConfigWrapperBean();
            try {
                List<ServerCommonBean> serverCommonBeans = getServerDataBean().get("bceAppHideConfig");
                if (serverCommonBeans != null && serverCommonBeans.size() > 0) {
                    BceAppHideConfigBean bean;
                    for (ServerCommonBean item : serverCommonBeans) {
                        bean = GsonUtils.fromJson(item.getData(), BceAppHideConfigBean.class);
                        // Each parsed entry is added to the wrapper in server order.
                        mBceAppHideConfigWrapperBean.addBceAppHideConfigBean(bean);
                    }
                }
            } catch (Exception e) {
                Logger2.logWithTag("mBceAppHideConfigWrapperBean", "gson mBceAppHideConfigWrapperBean fail ");
                mBceAppHideConfigWrapperBean = null;
                return new BceAppHideConfigWrapperBean();
            }
        }
        return mBceAppHideConfigWrapperBean;
    }

    /**
     * Stays false until loadSucceedAndInitData runs. Each load method sets it before reloading.
     */
    public boolean isRequestSucceed() {
        return isRequestSucceed;
    }

    /**
     * 重新读取配置并清空缓存数据
     */
    public void initData() {
        // Reads the map straight from BBConfig rather than through getServerDataBean, so a null
        // result is stored as null.
        mServerDataBean = BBConfig.getInstance().getConfig();
        // Cached beans are cleared after the new map is in place. Getters then parse from the new
        // map on their next call.
        resetData();
    }

    public void loadFailedAndInitData() {
        // Records the failure, then still reloads. Getters then reflect whatever BBConfig holds
        // after the failed request.
        isRequestSucceed = false;
        initData();
    }

    public void loadSucceedAndInitData() {
        // Records success before reloading, so isRequestSucceed is already true while initData
        // runs.
        isRequestSucceed = true;
        initData();
    }
}
