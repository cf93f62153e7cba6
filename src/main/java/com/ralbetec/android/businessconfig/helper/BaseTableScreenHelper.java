/*
 * Decides which of the "table screen" entries configured in GlobalConfigDataProvider may be shown.
 * It combines lifetime show counts, stored as TableScreenDataBean rows in a database module, with
 * a per-day list of shown table IDs kept as a JSON array in the "business_config" store. The
 * singleton constructor registers the database module and then runs updateLocalData.
 * isDataUsableForLocal decides from the config and its loaded row, and saveTableScreenDataBean
 * records a show by appending to the day list and creating or updating the row. The day list is
 * reset whenever the stored date differs from today's yyyy-MM-dd.
 */
package com.ralbetec.android.businessconfig.helper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import common.KeyValueStore;
import com.ralbetec.jalnoren.core.util.Logger;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.businessconfig.bean.tablescreen.TableScreenConfigBean;
import com.ralbetec.android.businessconfig.bean.tablescreen.TableScreenDataBean;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.db.table.port.IDatabaseListener;
import com.ralbetec.android.util.CollectionUtils;
import com.ralbetec.android.util.GsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BaseTableScreenHelper {

    /**
     * Store key holding the yyyy-MM-dd date to which the day list belongs.
     */
    private static final String KEY_DATE = "KeyDate";

    /**
     * Store key for the JSON array of table IDs shown today; one entry per show, repeats allowed.
     */
    private static final String KEY_TODAY_SHOW_TASK = "KeyTodayShowTask";

    private KeyValueStore spUtil;

    private static volatile BaseTableScreenHelper instance;

    private List<String> configAllIdTask;


    public static BaseTableScreenHelper getInstance() {
        if (instance == null) {
            synchronized (BaseTableScreenHelper.class) {
                if (instance == null) {
                    instance = new BaseTableScreenHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The module is registered before updateLocalData runs, because that method loads rows through
     * getTableScreenDataBean.
     */
    private BaseTableScreenHelper() {
        try {
            DatabaseManager.getInstance().initModule("dbconfig_businssconfig", new IDatabaseListener() {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    Logger.log("TEST_数据库创建", "onCreate");
                }

                @Override
                public void onUpgrade(int oldVersion, int newVersion) {
                    Logger.log("TEST_数据库升级", oldVersion + " >>> " + newVersion);
                }
            });

            spUtil = KeyValueStore.getInstance("business_config");
            updateLocalData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats in the device's default time zone, so the day list resets at local midnight.
     */
    private String getTodayDate() {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        return format.format(new Date());
    }

    private boolean isOver24H(long preTimeMil) {

        long curTimeMil = System.currentTimeMillis();

        // Integer division truncates, so 23 h 59 m counts as 23 and gives false.
        long hour = (curTimeMil - preTimeMil) / 3600 / 1000;

        return hour >= 24;
    }

    /**
     * Returns the last matching row for the ID, or null when there is none or the query throws.
     */
    public TableScreenDataBean getTableScreenDataBean(String tableID) throws NullPointerException {

        TableScreenDataBean tableScreenDataBean = null;

        try {
            tableScreenDataBean = DatabaseManager.where("tableID = ?", tableID).findLast(TableScreenDataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tableScreenDataBean;
    }

    public void saveTableScreenDataBean(TableScreenConfigBean b) {

        if (b == null) {
            return;
        }

        try {

            //保存今天的展示配置
            List<String> todayShowList = GsonUtils.fromJson(spUtil.getString(KEY_TODAY_SHOW_TASK, "[]"), new TypeToken<ArrayList<String>>() {
            }.getType());

            // Each show appends one entry, so the number of occurrences of an ID is its count for
            // today.
            todayShowList.add(b.getTableID());

            spUtil.putString(KEY_TODAY_SHOW_TASK, GsonUtils.toJson(todayShowList));

            TableScreenDataBean dataBean = getTableScreenDataBean(b.getTableID());

            if (dataBean == null) {

                dataBean = new TableScreenDataBean();

                dataBean.setTableID(b.getTableID());

                dataBean.setDate(System.currentTimeMillis());

                dataBean.setShowTimes(1);

                dataBean.setType(b.getTableScreenType());

                dataBean.setVerID(b.getVerID());

                dataBean.save();
            } else {

                ContentValues cv = new ContentValues();

                // A newer config version restarts the lifetime count at 1, otherwise it is
                // incremented. Example: a row with verID 2 and showTimes 3 becomes 1 for config
                // verID 3, and 4 for config verID 2.
                if (b.getVerID() > dataBean.getVerID()) {
                    cv.put("showTimes", 1);
                } else {
                    cv.put("showTimes", dataBean.getShowTimes() + 1);
                }

                cv.put("date", System.currentTimeMillis());

                cv.put("verID", b.getVerID());

                IDatabase database = DatabaseManager.getInstance().getIDatabaseForClass(TableScreenDataBean.class);

                if (database != null) {
                    // The row is updated only when a database is registered for the bean class.
                    database.updateAll(TableScreenDataBean.class, cv, "tableID = ?", dataBean.getTableID());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * data is dereferenced without a null check, so callers must pass an existing row. Checks run
     * in order: newer version, lifetime cap, daily cap, then the sequence from predictNextShowId.
     */
    public boolean isDataUsableForLocal(TableScreenConfigBean b, TableScreenDataBean data) {

        if (b == null) {
            return false;
        }

        String tableID = b.getTableID();

        // 新的一天数据需要清除
        if (!spUtil.getString(KEY_DATE, "").equals(getTodayDate())) {
            //清除所有
            spUtil.putString(KEY_DATE, getTodayDate());
            spUtil.putString(KEY_TODAY_SHOW_TASK, "[]");
        }

        // 今天展示的已显示的所有任务
        List<String> todayShowTaskId = GsonUtils.fromJson(spUtil.getString(KEY_TODAY_SHOW_TASK, "[]"), new TypeToken<ArrayList<String>>() {
        }.getType());

        // A newer version is always allowed, and today's entries for this ID are removed so its
        // daily count restarts; the stored lifetime count restarts later, in
        // saveTableScreenDataBean.
        if (b.getVerID() > data.getVerID()) {
            //只要版本号大于这个页面就一定可以显示,并且清楚展示次数
            Iterator<String> iterator = todayShowTaskId.iterator();

            while (iterator.hasNext()) {
                String id = iterator.next();
                if (tableID.equals(id)) {
                    iterator.remove();
                }
            }

            spUtil.putString(KEY_TODAY_SHOW_TASK, GsonUtils.toJson(todayShowTaskId));

            return true;

        }

        // A configured showTimes of 0 or less means no lifetime limit. Example: config 3 with a
        // stored row of 3 gives false.
        if (data.getShowTimes() >= b.getShowTimes() && b.getShowTimes() > 0) {//当前表展示次数已满不在展示
            return false;
        }

        //当前表今日展示次数已满不在展示
        if (CollectionUtils.countMatches(todayShowTaskId, id -> !TextUtils.isEmpty(id) && id.equals(tableID))
                >= b.getDayShowTimes() && b.getDayShowTimes() > 0) {
            return false;
        }

        // 当前展示之后应该展示的页面
        String predictNextShowTableid = predictNextShowId(todayShowTaskId);

        // "None" (no configs) and "" (nothing displayable after the last shown entry) both let the
        // entry show.
        if ("None".equals(predictNextShowTableid)) {
            return true;
        }

        if (TextUtils.isEmpty(predictNextShowTableid)) {
            return true;
        }

        // Otherwise only the predicted next table may show.
        return b.getTableID().equals(predictNextShowTableid);

    }

    /**
     * 根据今日已显示过的id预测下一个要显示的配置id
     *
     * @param todayShowTaskId 今日已显示的id列表
     */
    private String predictNextShowId(List<String> todayShowTaskId) {

        List<TableScreenConfigBean> allConfigBeans = GlobalConfigDataProvider.getInstance().getTableScreenConfigBeans();

        if (allConfigBeans == null || allConfigBeans.isEmpty()) {
            return "None";
        }

        if (todayShowTaskId == null || todayShowTaskId.isEmpty()) {
            return allConfigBeans.get(0).getTableID();
        }

        String todayLastShowId = todayShowTaskId.get(todayShowTaskId.size() - 1);

        int index = 0;

        int size = allConfigBeans.size();

        //查找今天显示的最后一条配置所在的index，logicType为1且仍可显示时继续显示它
        for (; index < size; ++index) {

            TableScreenConfigBean configBean = allConfigBeans.get(index);

            if (!todayLastShowId.equals(configBean.getTableID())) {
                continue;
            }

            if (configBean.getLogicType() == 1 && allowDisplay(configBean, todayShowTaskId)) {
                return configBean.getTableID();
            }

            // break skips the for increment, so this step is needed for the second loop to start
            // after the matched entry rather than on it.
            ++index;

            break;

        }

        //从其后的配置中查找第一个可显示的
        for (; index < size; ++index) {

            TableScreenConfigBean screenConfigBean = allConfigBeans.get(index);

            if (allowDisplay(screenConfigBean, todayShowTaskId)) {
                return screenConfigBean.getTableID();
            }

        }

        return "";
    }


    /**
     * Runs once from the constructor. It resets the day list on a date change and drops today's
     * entries for every config whose version is newer than its stored row.
     */
    private void updateLocalData() {
        //保存最新的配置
        List<TableScreenConfigBean> configBeans = GlobalConfigDataProvider.getInstance().getTableScreenConfigBeans();

        if (!spUtil.getString(KEY_DATE, "").equals(getTodayDate())) {
            //清除所有
            spUtil.putString(KEY_DATE, getTodayDate());
            spUtil.putString(KEY_TODAY_SHOW_TASK, "[]");
        }

        // 今天展示的已显示的所有任务
        List<String> todayShowTaskId = GsonUtils.fromJson(spUtil.getString(KEY_TODAY_SHOW_TASK, "[]"), new TypeToken<ArrayList<String>>() {
        }.getType());

        // The date reset above is already saved even when there are no configs.
        if (configBeans == null || configBeans.isEmpty()) {
            return;
        }

        for (TableScreenConfigBean bean : configBeans) {

            TableScreenDataBean dataBean = getTableScreenDataBean(bean.getTableID());

            if (dataBean != null && bean.getVerID() > dataBean.getVerID()) {
                //只要版本号大于这个页面就一定可以显示,并且清楚展示次数
                dataBean.setShowTimes(0);

                Iterator<String> iterator = todayShowTaskId.iterator();

                while (iterator.hasNext()) {
                    String id = iterator.next();

                    if (bean.getTableID().equals(id)) {
                        iterator.remove();
                    }
                }

            }

        }

        spUtil.putString(KEY_TODAY_SHOW_TASK, GsonUtils.toJson(todayShowTaskId));

    }


    /**
     * 页面是否可显示
     *
     * @param enquire           检查的页面配置
     * @param todayShowedTaskId 今日已经显示的任务id列表
     */
    private boolean allowDisplay(TableScreenConfigBean enquire, List<String> todayShowedTaskId) {

        //获取数据库表
        TableScreenDataBean data = getTableScreenDataBean(enquire.getTableID());

        if (data == null) {
            return true;
        }


        if (data.getShowTimes() >= enquire.getShowTimes() && enquire.getShowTimes() > 0) {//检查最大显示次数，不大于0则代表不限制
            return false;
        }

        int j = 0;
        for (String todayShowedTask : todayShowedTaskId) {//获取该任务是否达到今日展示上限

            if (!TextUtils.isEmpty(todayShowedTask) && todayShowedTask.equals(enquire.getTableID()))//任务id相等
            {
                j++;
            }

        }

        // A dayShowTimes of 0 or less means no daily limit.
        return (j < enquire.getDayShowTimes()) || (enquire.getDayShowTimes() <= 0);

    }

}
