/*
 * Supplies four developer-menu entries, each a key and a label. Only the play-policy log entry is
 * given an on/off state, which comes from the caller.
 */
package app.debug;

import com.ralbetec.android.develop.bean.DeveloperExtraBean;

import tb.DeveloperExtraProvider;

import java.util.ArrayList;
import java.util.List;

public class DeveloperExtras implements DeveloperExtraProvider {
    @Override
    public List<DeveloperExtraBean> getDeveloperExtras(boolean isPlayPolicyLogEnable) {
        List<DeveloperExtraBean> extras = new ArrayList<>();
        extras.add(new DeveloperExtraBean("play_policy_log", "播放策略log", isPlayPolicyLogEnable));
        extras.add(new DeveloperExtraBean("distance_log", "距离提醒log"));
        extras.add(new DeveloperExtraBean("res_time", "休息时间缩短10倍(重启)"));
        extras.add(new DeveloperExtraBean("bg_time", "后台时间缩短10倍"));
        return extras;
    }
}
