package tb;

import com.ralbetec.android.develop.bean.DeveloperExtraBean;

import java.util.List;

/** The extra switches of the developer settings that a part of the app offers. */
public interface DeveloperExtraProvider {
    List<DeveloperExtraBean> getDeveloperExtras(boolean isPlayPolicyLogEnable);
}
