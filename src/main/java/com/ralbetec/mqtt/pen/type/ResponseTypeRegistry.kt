/*
 * Maps the event ID strings carried in MQTT messages to the Gson reflection Type that each event's
 * payload should be parsed into. One shared instance is created lazily on first access, and its
 * constructor fills the map in full. After that the map is only read: a caller passes an event ID
 * to getTypeForEvent and hands the returned Type to Gson, or gets null when the ID is not
 * registered.
 */
package com.ralbetec.mqtt.pen.type

import com.google.gson.reflect.TypeToken
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse
import com.ralbetec.mqtt.pen.param.ChangeFumigateAmo
import com.ralbetec.mqtt.pen.param.ChildLockChangedEvent
import com.ralbetec.mqtt.pen.param.DeleteFilesResponse
import com.ralbetec.mqtt.pen.param.DeviceActiveResponse
import com.ralbetec.mqtt.pen.param.DeviceAudioDownloadResponse
import com.ralbetec.mqtt.pen.param.DeviceFilesResponse
import com.ralbetec.mqtt.pen.param.DeviceInfoOnline
import com.ralbetec.mqtt.pen.param.DeviceInfoPower
import com.ralbetec.mqtt.pen.param.DeviceInfoResponse
import com.ralbetec.mqtt.pen.param.DeviceInfoWifiRssi
import com.ralbetec.mqtt.pen.param.DeviceResetResponse
import com.ralbetec.mqtt.pen.param.DownloadProgressResponse
import com.ralbetec.mqtt.pen.param.DownloadStatusResponse
import com.ralbetec.mqtt.pen.param.FirmwareUpdateResponse
import com.ralbetec.mqtt.pen.param.GetBookBnfResponse
import com.ralbetec.mqtt.pen.param.NightModeResponse
import com.ralbetec.mqtt.pen.param.PlayStatusResponse
import com.ralbetec.mqtt.pen.param.PowerAutoShutdownResponse
import com.ralbetec.mqtt.pen.param.PowerOffResponse
import java.lang.reflect.Type

/**
 * 事件类型注册表 - 管理事件ID到数据类型的映射
 */
class ResponseTypeRegistry private constructor() {
    
    // 事件ID到类型的映射表
    private val typeMap = hashMapOf<String, Type>()
    
    /**
     * Each anonymous TypeToken subclass keeps its type argument at runtime, so .type yields a Type
     * that Gson can deserialize into. Adding a new event means adding one line here.
     */
    init {
        // 初始化所有事件类型映射
        typeMap["DEVICE_DEVICEINFO"] = object : TypeToken<DeviceInfoResponse>(){}.type
        // Both device-info IDs share DeviceInfoResponse, so either event yields the same parsed
        // class.
        typeMap["DEVICE_GET_DEVICEINFO"] = object : TypeToken<DeviceInfoResponse>(){}.type
        typeMap["DEVICE_POWER_CHANGED"] = object : TypeToken<DeviceInfoPower>(){}.type
        typeMap["DEVICE_WIFI_CHANGED"] = object : TypeToken<DeviceInfoWifiRssi>(){}.type
        typeMap["DEVICE_UPDATE"] = object : TypeToken<FirmwareUpdateResponse>(){}.type
        typeMap["DEVICE_MEMORY"] = object : TypeToken<DeviceFilesResponse>(){}.type
        typeMap["DEVICE_DELETE_FILE"] = object : TypeToken<DeleteFilesResponse>(){}.type
        typeMap["DEVICE_POWER_CONTROL"] = object : TypeToken<PowerOffResponse>(){}.type
        typeMap["DEVICE_PLAY_CONTROL"] = object : TypeToken<PlayStatusResponse>(){}.type
        typeMap["DEVICE_ACTIVE"] = object : TypeToken<DeviceActiveResponse>(){}.type
        // Uses the same PlayStatusResponse type as DEVICE_PLAY_CONTROL, so a play-control reply
        // and a play-info event parse alike.
        typeMap["DEVICE_PLAYINFO"] = object : TypeToken<PlayStatusResponse>(){}.type
        typeMap["DEVICE_ONLINE_STATUS"] = object : TypeToken<DeviceInfoOnline>(){}.type
        typeMap["DEVICE_RESET"] = object : TypeToken<DeviceResetResponse>(){}.type
        typeMap["EVENT_DOWNLOAD_PROGRESS"] = object : TypeToken<DownloadProgressResponse>(){}.type
        typeMap["EVENT_TASK_STATE"] = object : TypeToken<DownloadStatusResponse>(){}.type
        typeMap["GET_BOOK_LIST"] = object : TypeToken<GetBookBnfResponse>(){}.type
        typeMap["EVENT_AUDIO_PLAYINFOCHANGED"] = object : TypeToken<AudioPlayInfoResponse>(){}.type
        typeMap["GET_AUDIO_DOWNLOADED"] = object : TypeToken<DeviceAudioDownloadResponse>(){}.type
        typeMap["EVENT_FUMIGATE_AMOCHANGED"] = object : TypeToken<ChangeFumigateAmo>(){}.type
        typeMap["EVENT_NIGHTMODE_CHANGED"] = object : TypeToken<NightModeResponse>(){}.type
        typeMap["EVENT_CHILDLOCK_CHANGED"] = object : TypeToken<ChildLockChangedEvent>(){}.type
        typeMap["EVENT_POWER_AUTOSHUTDOWNCHANGED"] = object : TypeToken<PowerAutoShutdownResponse>(){}.type
    }
    
    /**
     * 根据事件ID获取对应的类型信息
     */
    fun getTypeForEvent(eventID: String): Type? {
        // The lookup is an exact, case-sensitive key match, so "device_reset" returns null rather
        // than the DEVICE_RESET type.
        return typeMap[eventID]
    }
    
    /**
     * The constructor is private, so this lazy holder is the only place an instance is made;
     * SYNCHRONIZED makes concurrent first accesses build and fill the map once.
     */
    companion object {
        // 单例模式
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ResponseTypeRegistry() }
        
        @JvmStatic
        val instance: ResponseTypeRegistry
            get() = instanceLazy.value
    }
}
