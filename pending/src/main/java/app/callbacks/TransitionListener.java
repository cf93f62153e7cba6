package app.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import component.ComponentHost;
import navigation.Location;

/**
 * 导航切换回调事件
 */
public interface TransitionListener {

    /**
     * Callback for the navigation transition.
     *
     * @param engine         组件主机容器
     * @param prevLocation   切换前位置
     * @param currentLocation 切换后位置
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onTransition(@NonNull ComponentHost engine,
                      @NonNull Location prevLocation,
                      @NonNull Location currentLocation);
}
