/*
 * Hosts the search screen and switches among three fragments in one container: recommend, activate
 * and result. The switching is driven by SearchPageEvent messages posted on EventBus, including
 * one the activity posts to itself at startup. The activity registers in initView and unregisters
 * in onDestroy, and events arrive on the main thread. showFragment hides the current fragment,
 * then shows or adds the target, records it in currentFragment and reports the page name. The
 * keyboard is dismissed on a background tap and on pause. A bottom mini player is attached only
 * when the launching intent asks for one.
 */
package com.ralbetec.jalnoren.android.story.search.v2

import android.app.Activity
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import com.ralbetec.jalnoren.android.story.audio.miniplayer.BottomPlayerAttacher
import com.ralbetec.jalnoren.android.story.search.v2.activate.SearchActivateFragment
import com.ralbetec.jalnoren.android.story.search.v2.recommend.SearchRecommendFragment
import com.ralbetec.jalnoren.android.story.search.v2.result.SearchResultFragment
import com.ralbetec.jalnoren.android.story.search.v2.widget.SearchEditHeaderLayout
import com.ralbetec.jalnoren.base.analysis.ActivationReporter
import com.ralbetec.jalnoren.story.listen.R
import com.ralbetec.ccc.ui.base.BaseActivity
import app.view.cachedProperty
import app.toast.KeyboardUtils
import kotlin.reflect.KProperty
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.overlay.OverlayHost

class SearchActivity : BaseActivity() {

    private val clSearchHost: View by lazy { findViewById<View>(R.id.cl_search_host) }
    private val header: SearchEditHeaderLayout by lazy { findViewById<SearchEditHeaderLayout>(R.id.search_header) }

    private val recommendFragment by lazy { SearchRecommendFragment() }
    /**
     * The lookup by class-name tag lets a fragment that the fragment manager restored after
     * recreation be reused instead of adding a duplicate.
     */
    private val activateFragment by lazy {
        (supportFragmentManager.findFragmentByTag(SearchActivateFragment::class.java.simpleName) as? SearchActivateFragment)
            ?: SearchActivateFragment()
    }

    private val resultFragment by lazy {
        (supportFragmentManager.findFragmentByTag(SearchResultFragment::class.java.simpleName) as? SearchResultFragment)
            ?: SearchResultFragment()
    }

    // Read from the "show_player_bar" intent extra, false when absent
    private val showMiniPlayer: Boolean by cachedProperty(this) { activity: Activity?, _: KProperty<*> ->
        val key = "show_player_bar"
        // java.lang.Boolean does not implement Parcelable, so the serializable branch runs. An
        // extra of any non-Boolean type also ends up false.
        val extra = if (Parcelable::class.java.isAssignableFrom(Boolean::class.javaObjectType)) {
            activity?.intent?.getParcelableExtra<Parcelable>(key) as? Boolean
        } else {
            activity?.intent?.getSerializableExtra(key) as? Boolean
        }
        extra ?: false
    }

    private var miniPlayerController: OverlayHost? = null

    private var currentFragment: Fragment? = null

    override fun getLayoutId(): Int {
        return R.layout.search_v2_activity_host
    }

    override fun needMqtt(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        // Registration must come before the post below. Otherwise the startup Recommend event
        // would reach no subscriber, and no fragment would be shown.
        EventBus.getDefault().register(this)

        clSearchHost.setOnClickListener { v ->
            KeyboardUtils.hideKeyboard(this)
            header.clearInputFocus()
        }
        // This is posted on the main thread to a MAIN-mode subscriber, so EventBus delivers it at
        // once. The recommend fragment is therefore shown before the mini player is attached.
        EventBus.getDefault().post(SearchPageEvent(SearchPageType.Recommend))

        initMiniPlayer()
    }

    private fun initMiniPlayer() {
        // The null check keeps a repeated call from attaching a second player.
        if (showMiniPlayer && miniPlayerController == null) {
            miniPlayerController =
                BottomPlayerAttacher.attachToBottomPlayer(this, supportFragmentManager, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        KeyboardUtils.hideKeyboard(this)
        header.clearInputFocus()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // This reports the page again each time the screen returns to the foreground. It does
        // nothing before the first fragment is shown.
        reportCurrentPage()
    }

    private fun showFragment(fragment: Fragment) {
        val tag = fragment.javaClass.simpleName
        // An instance already registered under the tag takes priority over the passed object.
        val currentShowFragment = supportFragmentManager.findFragmentByTag(tag) ?: fragment
        // Re-showing the same fragment is a no-op, with no transaction and no second report.
        if (currentFragment == currentShowFragment) return
        // Leaving the activate page asks it to reset before it is hidden.
        if (currentFragment == activateFragment) {
            activateFragment.requestReset()
        }
        // One transaction hides the old fragment and shows or adds the new one.
        // commitAllowingStateLoss lets it run even after the state is saved, but the change may
        // then be lost on restore.
        supportFragmentManager.beginTransaction().apply {
            currentFragment?.let { hide(it) }
            if (currentShowFragment.isAdded) {
                show(currentShowFragment)
            } else {
                add(R.id.fragment_host, currentShowFragment, tag)
            }
        }.commitAllowingStateLoss()
        currentFragment = currentShowFragment
        reportCurrentPage()
    }

    private fun reportCurrentPage() {
        val currentFragment = currentFragment ?: return
        // Only the recommend and result pages have names. For the activate page, null is returned
        // and nothing is reported.
        val pageName = when (currentFragment) {
            is SearchRecommendFragment -> "激活搜索页"
            is SearchResultFragment -> "搜索结果页"
            else -> null
        }
        pageName ?: return
        ActivationReporter.viewActivating(pageName)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeSearchPageEvent(event: SearchPageEvent) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        when (event.type) {
            SearchPageType.Recommend -> {
                showFragment(recommendFragment)
            }

            SearchPageType.Activate -> {
                // The keyword is handed over before the page becomes visible.
                activateFragment.setKeyWord(event.keyWord)
                showFragment(activateFragment)
            }

            SearchPageType.Result -> {
                // The header text is updated and the search is started before the result page is
                // shown.
                header.setSearchWord(event.keyWord)
                resultFragment.search(event.keyWord)
                showFragment(resultFragment)
            }

            else -> {}
        }
        fragmentTransaction.commitAllowingStateLoss()
    }
}
