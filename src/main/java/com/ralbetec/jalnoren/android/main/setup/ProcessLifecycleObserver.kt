/*
 * Tracks whether the app process is in the foreground and opens or closes an analytics event while
 * it is in the background. register() attaches an observer to ProcessLifecycleOwner. Its ON_STOP
 * handler clears the shared foreground flag and starts the event only if media is playing or radio
 * is on. ON_START ends the event if the flag was false and then sets it again. reportEvent lets
 * other code start or end the same event, but only while the flag says background.
 */
package com.ralbetec.jalnoren.android.main.setup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import logging.Logger2
import com.jalnoren.aiolos.Aiolos
import com.ralbetec.android.analysis.helper.AiolosAssistHelper
import com.ralbetec.jalnoren.android.audio.player.MediaManager

/**
 * 全局监听
 * **/
class ProcessLifecycleObserver: LifecycleObserver {

    companion object {
        private val TAG = ProcessLifecycleObserver::class.java.simpleName

        //当前是否处于前台，默认应用启动时在前台
        var foreground = true
        /**
         * 注册Process生命周期观察者
         * **/
        fun register() {
            Logger2.log(TAG,"注册")
            ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver())
        }
        /**
         * 上报事件
         * */
        fun reportEvent(start: Boolean){
            //前台的不创建事件、直接在对应的event事件中记录
            if (!isForeground()){
                // In the foreground nothing is sent here, because onBackground and onForeground
                // handle the event at those transitions.
                if (start){
                    startEvent2()
                }else{
                    endEvent()
                }
            }
        }
        /**
         * 主动结束事件
         * **/
        private fun endEvent() {
            // Same identifier as startEvent2, so this closes the event that one opened.
            AiolosAssistHelper.endEvent("D12DB773F_1E90_126F_F83E_193D340184BA")
        }
        /**
         * 主动开始事件
         * **/
        private fun startEvent2() {
            Aiolos.getInstance().startEvent("D12DB773F_1E90_126F_F83E_193D340184BA",true)
        }
        /**
         * 返回当前是否在前台
         * **/
        fun isForeground(): Boolean {
            return foreground
        }
    }
    /**
     * 应用退到后台
     * **/
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground(){
        Logger2.log(TAG,"应用退到后台")
        // Cleared before the media check, so reportEvent calls made from here on are acted on.
        foreground = false
        if (MediaManager.getInstance().isPlayingOrRadio){
            /**
             * 开始事件
             * */
            startEvent2()
        }
    }

    /**
     * 应用回到前台
     * **/
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground(){
        Logger2.log(TAG,"应用回到前台")
        // The flag starts as true, so the first ON_START after launch ends nothing; later ones end
        // the event after each stop.
        if (!foreground){
            /**结束事件**/
            endEvent()
        }

        foreground = true
    }
}
