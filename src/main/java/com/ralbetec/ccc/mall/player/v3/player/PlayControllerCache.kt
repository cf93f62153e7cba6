/*
 * Keeps one PlayInteractionController per device id; canShowToast applies only when a call creates
 * it.
 */
package com.ralbetec.ccc.mall.player.v3.player

object PlayControllerCache {
    private val cache = HashMap<String,PlayInteractionController>()

    @Synchronized
    fun getOrCreate(deviceId: String,canShowToast: Boolean = true): PlayInteractionController{
        return cache[deviceId]?: PlayInteractionController(deviceId,canShowToast).apply {
            cache[deviceId] = this
        }
    }
}
