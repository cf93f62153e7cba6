package app.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;

import component.ComponentHost;
import component.Panel;

/**
 * Builds a Panel for a ComponentHost; the result must never be null.
 */
public interface PanelFactory {
    /**
     * 创建一个面板对象
     *
     * @param context 组件上下文
     * @param host    组件主机容器
     * @return 面板对象
     */
    @NonNull
    Panel createPanel(@NonNull Context context, @NonNull ComponentHost host);
}
