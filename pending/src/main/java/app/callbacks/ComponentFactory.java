package app.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;

import component.Component;
import component.ComponentHost;

/**
 * Factory for creating a {@link Component} for a {@link ComponentHost}
 */
public interface ComponentFactory {
    /**
     * 创建一个组件对象
     *
     * @param context 组件上下文
     * @param host    组件主机容器
     * @return 组件对象
     */
    @NonNull
    Component createView(@NonNull Context context, @NonNull ComponentHost host);
}
