package control

import com.ralbetec.ccc.mall.player.v3.player.PlayCtrResult

/**
 * The answer to a control request sent to a device player (AudioPlayController).
 */
interface PlayCtrResultCallback {
    fun onResult(playCtrResult: PlayCtrResult)
}
