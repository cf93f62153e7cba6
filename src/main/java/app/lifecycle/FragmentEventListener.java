package app.lifecycle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

/**
 * Fragment 事件监听接口
 */
public interface FragmentEventListener {

    /**
     * 是否忽略指定 Fragment 的事件
     */
    boolean shouldIgnoreFragment(Fragment fragment);

    /**
     * 自定义定时事件回调
     */
    void onTimedEvent(Object eventKey, String extra, long timestamp);

    /**
     * 通用数据事件回调
     */
    void onDataEvent(Object eventType, Object payload, Object extra);

    /**
     * Fragment 索引变化回调
     */
    void onIndexChanged(int index);

    /**
     * Fragment 生命周期事件回调
     */
    void onLifecycleEvent(Lifecycle.Event event);
}
