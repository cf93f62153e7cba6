package app.config.global;

import app.mqtt.manager.ResultCallback;

/**
 * ResultCallback here comes from app.mqtt.manager, not app.web.view. The caller picks O; the key
 * alone selects the item.
 */
public interface GlobalConfigProvider {
    /**
     * 根据 key 获取 ConfigItem 配置项
     *
     * @param <O> ConfigItem value 的类型
     * @return ConfigItem 配置项
     */
    <O> ConfigItem<O> getGlobalConfig(String key);

    /**
     * 根据 key 获取配置项的原始值
     * @param key 配置 key
     * @return 配置项原始数据
     */
    String getRawGlobalConfigByKey(String key);


    /**
     * 请求配置信息
     *
     * @param callback 回调接口
     */
    <T> void requestGlobalConfig(ResultCallback<T> callback);
}
