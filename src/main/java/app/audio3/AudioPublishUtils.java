/*
 * Decides whether audio can be shown and whether paid audio is locked for the current account,
 * using the publish type and the VIP state from AccountHelper.
 */
package app.audio3;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.bean.PrePublishAudio;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import navigation.AccountHelper;

import org.litepal.crud.DataSupport;

public class AudioPublishUtils {

    /**
     * audioInfo是否存在
     * 免费音频或上架的优享音频
     *
     * @param audioInfo
     */
    public static boolean isAvailable(AudioInfo audioInfo) {
        // Any type other than 1 passes at once. Type 1 passes only if the local database holds a
        // PrePublishAudio row with the same audio ID. audioInfo must not be null.
        return audioInfo.getPublishType() != 1 || DataSupport.where("audioId = ?", audioInfo.getAudioID() + "").findFirst(PrePublishAudio.class) != null;
    }

    /**
     * 是否特权用户
     *
     * @return
     */
    public static boolean isPrivilegedUser() {
        return AccountHelper.AccountState.Companion.isVipUser();
    }

    public static boolean isPaidDetail(AudioDetailBean audioBean) {
        return audioBean != null && audioBean.getPublishType() == 2;
    }

    public static boolean isPaidDetailLocked(AudioDetailBean audioBean) {
        // Locked means publish type 2 and a non-VIP account; a null bean gives false.
        return isPaidDetail(audioBean) && !isPrivilegedUser();
    }

    public static boolean isPaidInfo(AudioInfo audioInfo) {
        return audioInfo != null && audioInfo.getPublishType() == 2;
    }

    public static boolean isPaidInfoLocked(AudioInfo audioInfo) {
        return isPaidInfo(audioInfo) && !isPrivilegedUser();
    }
}
