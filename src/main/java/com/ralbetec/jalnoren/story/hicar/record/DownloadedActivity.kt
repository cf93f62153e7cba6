/*
 * Hosts one DownloadedAudioFragment as the root fragment of this BaseHiCarFragmentActivity, and
 * loadData does no work here.
 */
package com.ralbetec.jalnoren.story.hicar.record

import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.story.hicar.BaseHiCarFragmentActivity

class DownloadedActivity : BaseHiCarFragmentActivity() {

    //返回子fragment实例
    private val downloadAudioFragment: DownloadedAudioFragment by lazy { DownloadedAudioFragment() }
    /**
     * Returns the single lazily created fragment, so every call and createFragment share one
     * instance.
     */
    val mFragment2: DownloadedAudioFragment
        get() {
            return downloadAudioFragment
        }

    /**
     * createFragment - 创建相应的Fragment实例
     * 设置为根实体
     * */
    override fun createFragment(): Fragment {
        return mFragment2
    }

    /**
     * loadData - 加载数据
     * */
    override fun loadData() {
    }
}
