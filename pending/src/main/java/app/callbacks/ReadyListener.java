package app.callbacks;

import androidx.annotation.NonNull;

import component.ComponentHost;

/**
 * 组件已基本准备好的回调
 */
public interface ReadyListener {
    /**
     * 回调方法
     *
     * @param engine 组件主机容器
     */
    void onReady(@NonNull ComponentHost engine);
}
