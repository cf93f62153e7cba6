/*
 * Resolves the app's install-channel info once and keeps it in a singleton. getChannelInfo calls
 * initChannelInfo while the field is null. initChannelInfo first tries a JSON copy in the default
 * KeyValueStore, and if that gives nothing it queries a market content provider with this
 * package's name and reads channel, click time, install time and, when present, a track id. The
 * JSON copy is written only when the channel column is empty and the track id yields a "channel"
 * value, so a normal provider read is not stored and is repeated in the next process.
 */
package com.ralbetec.android.modulebase.library.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import common.KeyValueStore;

import com.google.gson.JsonSyntaxException;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.modulebase.library.bean.HwChannelInfo;
import com.ralbetec.android.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HWSubpackage {
    private static final String REFERRER_PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    private static final String HW_CHANNEL_SP_KEY = "hw_channel_sp_key";

    // 查询结果返回的值索引
    private static final int INDEX_CHANNEL = 0;
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    /**
     * Index 3 is not read by this class.
     */
    private static final int INDEX_TRACKID = 4;

    private HwChannelInfo channelInfo;

    private static class SingletonHolder {
        private static final HWSubpackage instanct = new HWSubpackage();
    }

    /**
     * While resolution fails, the field stays null, so every call runs initChannelInfo again.
     */
    public HwChannelInfo getChannelInfo(){
        if(channelInfo == null){
            initChannelInfo();
        }
        return channelInfo;
    }

    /**
     * 查询安装渠道信息
     */
    public void initChannelInfo(){
        // 本地优先返回
        try {
            // An empty string means nothing is stored; bad JSON is caught, which leaves
            // channelInfo null so the provider is queried.
            String json = KeyValueStore.getDefault().getString(HW_CHANNEL_SP_KEY,"");
            if(!TextUtils.isEmpty(json)){
                channelInfo = GsonUtils.fromJson(json, HwChannelInfo.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if(channelInfo != null){
            return;
        }

        Cursor cursor = null;
        Uri uri = Uri.parse(REFERRER_PROVIDER_URI);
        ContentResolver contentResolver = AppContextHolder.getContext().getContentResolver();
        // Passed as selectionArgs, the fourth argument of query, so the provider receives this
        // app's package name with no projection or selection.
        String[] columns = {AppContextHolder.getContext().getPackageName()};
        String oldChannelJson = null;
        try{
            cursor = contentResolver.query(uri, null, null, columns, null);
            // With no cursor or no first row, channelInfo stays null and the method returns; the
            // finally block still closes a non-null cursor.
            if (cursor == null) {
                return;
            }
            if (!cursor.moveToFirst()) {
                return;
            }

            channelInfo = new HwChannelInfo();
            channelInfo.setChannel(cursor.getString(INDEX_CHANNEL));
            if(!TextUtils.isEmpty(cursor.getString(INDEX_ENTER_AG_TIME))){
                try {
                    channelInfo.setClickTime(cursor.getString(INDEX_ENTER_AG_TIME));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    channelInfo.setClickTime("0");
                }
            }
            if(!TextUtils.isEmpty(cursor.getString(INDEX_INSTALLED_FINISH_TIME))){
                try {
                    channelInfo.setInstallTime(cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    channelInfo.setInstallTime("0");
                }
            }
            // The track id is read only when the row has more than 5 columns, so a provider that
            // returns fewer columns leaves it unset.
            if(cursor.getColumnCount() > INDEX_TRACKID){
                oldChannelJson = cursor.getString(INDEX_TRACKID);
                channelInfo.setTrackId(oldChannelJson);
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                try{
                    cursor.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // 兼容旧渠道
        if(channelInfo != null && TextUtils.isEmpty(channelInfo.getChannel()) && !TextUtils.isEmpty(
                oldChannelJson)){
            // Fallback when the channel column is empty: the track id is parsed as JSON, for
            // example {"channel":"abc"} sets the channel to "abc", and only then is the info saved
            // for later runs.
            try {
                JSONObject object = new JSONObject(oldChannelJson);
                channelInfo.setChannel(object.getString("channel"));
                KeyValueStore.getDefault().putString(HW_CHANNEL_SP_KEY, GsonUtils.toJson(channelInfo));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private HWSubpackage() {

    }

    public static HWSubpackage getDefault(){
        return SingletonHolder.instanct;
    }
}
