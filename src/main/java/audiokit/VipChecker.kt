package audiokit

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean
import com.ralbetec.jalnoren.android.story.price.AudioPriceTags
import com.ralbetec.jalnoren.story.beanV2.BeanConverter
import navigation.AccountHelper

/**
 * VIP checks of the player page: the audio's price rule (AudioPriceTags) and the account's VIP state.
 */
object VipChecker {
    fun isVipAudio(audio: AudioDetailBean?): Boolean =
        audio != null && AudioPriceTags.isVipAudio(BeanConverter.audioFromDetail(audio))

    fun isVipUser(): Boolean = AccountHelper.AccountState.isVipUser()
}
