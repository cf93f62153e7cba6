package app.config.global;

import java.util.List;

/**
 * The returned list may mix item types, hence ConfigItem<?> elements.
 */
public interface ConfigBuilder {
    /**
     * 构建配置项列表。
     *
     * @param <O> 配置项的值类型
     * @return 返回构建的 ConfigItem 列表
     */
    <O> List<ConfigItem<?>> build();
}
