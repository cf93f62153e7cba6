/*
 * Singleton that maps integer jump types to ARouter paths and opens them with a Bundle. navigate
 * keeps a caller-supplied go_type and applies intent flags and a bottom slide-in for the player.
 * navigateGuarded checks the network first and always overwrites go_type. getRouteResult returns
 * whatever ARouter's navigation() yields for the path.
 */
package router;

import android.os.Bundle;

import com.ralbetec.jalnoren.base.widget.NetworkTipsKt;
import com.ralbetec.jalnoren.core.BaseApplication;
import com.ralbetec.jalnoren.story.listen.R;

import java.util.Map;
import java.util.WeakHashMap;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class RouteNavigator {

    private static RouteNavigator instance = new RouteNavigator();
    private Map<Integer, String> routePaths = new WeakHashMap<>();

    /**
     * Several types share a path: 1, 11 and 13 all open album detail, and 2 and 5 both open the
     * audio player.
     */
    private RouteNavigator() {
        // 跳转类型 -> 路由路径
        routePaths.put(6, "/main/main");
        routePaths.put(99, "/qa/common");
        routePaths.put(100, "/listen/setting/main");
        routePaths.put(102, "/listen/mine/main");
        routePaths.put(7, "/listen/search/main");
        routePaths.put(1, "/listen/album/detail");
        routePaths.put(11, "/listen/album/detail");
        routePaths.put(13, "/listen/album/detail");
        routePaths.put(4, "/listen/album/list");
        routePaths.put(10, "/listen/recently/update");
        routePaths.put(16, "/listen/mine/recently");
        routePaths.put(24, "/listen/mine/collection");
        routePaths.put(14, "/listen/scenes/main");
        routePaths.put(2, "/listen/audio/play");
        routePaths.put(5, "/listen/audio/play");
        routePaths.put(12, "/listen/remote/history");
        routePaths.put(105,"/listen/bottom/miniPlayer");
        routePaths.put(15, "/base/common/webview");
        routePaths.put(98,"/listen/audio/radio_station");
    }

    public void navigate(int goType, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // A go_type of 0 or a missing go_type is replaced. For example, a bundle holding go_type
        // 11 that is sent with goType 1 keeps 11 while routing to the path for 1.
        if (bundle.getInt("go_type")==0){
            bundle.putInt("go_type", goType);
        }
        // Any exception from building or navigating, including one caused by a goType with no
        // mapped path, is caught and printed and not passed to the caller.
        try {
            Postcard builder = ARouter.getInstance().build(routePaths.get(goType));
            // A missing or 0 IntentFlags entry adds no flags.
            int flags = bundle.getInt("IntentFlags", 0);
            if (flags != 0) {
                builder.withFlags(flags);
            }
            // Only the two player types get the slide-in-from-bottom entry animation.
            if (goType == 2 || goType == 5){
                // 设置动画参数
                builder.withTransition(R.anim.slide_bottom_in, R.anim.slide_anim_no);
            }
            builder.with(bundle).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void navigateGuarded(int goType, Bundle bundle){
        // When toastNetworkUnavailable returns true, nothing is navigated. This variant sets no
        // intent flags or transition.
        if(NetworkTipsKt.toastNetworkUnavailable(BaseApplication.getContext())){
            return;
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("go_type", goType);
        try {
            ARouter.getInstance().build(routePaths.get(goType)).with(bundle).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static RouteNavigator getInstance() {
        return instance;
    }

    public Object getRouteResult(int goType) {
        // Not wrapped in a try block, so any failure here reaches the caller.
        return ARouter.getInstance().build(routePaths.get(goType)).navigation();
    }
}
