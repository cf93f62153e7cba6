package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralbetec.ccc.ui.ModelListActivity;
import com.ralbetec.ccc.ui.SelsariaV2Activity;
import com.ralbetec.ccc.ui.device.AudioCustomActivity;
import com.ralbetec.ccc.ui.device.AudioHostActivity;
import com.ralbetec.ccc.ui.device.AudioLocalActivity;
import com.ralbetec.ccc.ui.device.DeviceControlActivity;
import com.ralbetec.ccc.ui.device.DeviceDetailActivity;
import com.ralbetec.ccc.ui.device.DeviceDownloadManagerActivity;
import com.ralbetec.ccc.ui.device.DeviceInfoActivity;
import com.ralbetec.ccc.ui.device.DeviceReadPackageActivity;
import com.ralbetec.ccc.ui.device.DeviceUpdateActivity;
import com.ralbetec.ccc.ui.device.SongSheetListActivity;
import com.ralbetec.ccc.ui.jalrivel.page.add.JalrivelAddActivity;
import com.ralbetec.ccc.ui.jalrivel.page.courselist.JalrivelCourseListActivity;
import com.ralbetec.ccc.ui.jalrivel.page.detail.JalrivelDetailsActivity;
import com.ralbetec.ccc.ui.jalrivel.page.manager.JalrivelManagerListActivity;
import com.ralbetec.ccc.ui.jalrivel.page.mine.JalrivelMineActivity;
import com.ralbetec.ccc.ui.jalrivel.page.records.JalrivelRecordsActivity;
import com.ralbetec.ccc.ui.modulecontrol.ModuleControlApiServiceImpl;

import java.util.Map;

/**
 * Route table of group "selsaria", the device screens (SelsariaRouter's paths), as ARouter's annotation processor writes it.
 */
public class ARouter$$Group$$selsaria$$device implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        put(atlas, "/selsaria/path_activity_selsaria", SelsariaV2Activity.class);
        put(atlas, "/selsaria/path_activity_device_model_list", ModelListActivity.class);
        put(atlas, "/selsaria/path_activity_device_detail", DeviceDetailActivity.class);
        put(atlas, "/selsaria/path_activity_device_control", DeviceControlActivity.class);
        put(atlas, "/selsaria/path_activity_device_info", DeviceInfoActivity.class);
        put(atlas, "/selsaria/path_activity_device_update", DeviceUpdateActivity.class);
        put(atlas, "/selsaria/path_activity_download_manager", DeviceDownloadManagerActivity.class);
        put(atlas, "/selsaria/path_activity_device_local_audio_manager", AudioLocalActivity.class);
        put(atlas, "/selsaria/path_activity_device_audio_manager", AudioHostActivity.class);
        put(atlas, "/selsaria/path_activity_book_package", DeviceReadPackageActivity.class);
        put(atlas, "/selsaria/path_activity_audio_custom", AudioCustomActivity.class);
        put(atlas, "/selsaria/path_activity_song_sheet_online", SongSheetListActivity.class);
        put(atlas, "/selsaria/path_activity_jalrivel_add", JalrivelAddActivity.class);
        put(atlas, "/selsaria/path_activity_jalrivel_course_list", JalrivelCourseListActivity.class);
        put(atlas, "/selsaria/path_activity_jalrivel_detail", JalrivelDetailsActivity.class);
        put(atlas, "/selsaria/path_activity_jalrivel_manager_list", JalrivelManagerListActivity.class);
        put(atlas, "/selsaria/path_activity_jalrivel_mine", JalrivelMineActivity.class);
        put(atlas, "/selsaria/path_activity_jalrivel_records", JalrivelRecordsActivity.class);
        atlas.put("/selsaria/path_module_control", RouteMeta.build(RouteType.PROVIDER, ModuleControlApiServiceImpl.class, "/selsaria/path_module_control", "selsaria", null, -1, -2147483648));
    }

    private static void put(Map<String, RouteMeta> atlas, String path, Class<?> activity) {
        atlas.put(path, RouteMeta.build(RouteType.ACTIVITY, activity, path, "selsaria", null, -1, -2147483648));
    }
}
