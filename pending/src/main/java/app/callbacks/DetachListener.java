package app.callbacks;

import androidx.annotation.NonNull;

import component.ComponentHost;

/**
 * Callback for the engine detached event.
 */
public interface DetachListener {
    /**
     * @param engine 组件主机容器
     */
    void onDetached(@NonNull ComponentHost engine);
}
