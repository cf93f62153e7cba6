/*
 * Feeds a ViewPager2 with one page, an AudioTabMineFragment, and keeps each fragment it creates in
 * a list so that a later request for the same position returns the same instance.
 */
package com.ralbetec.ccc.ui.device.fragment.audiohost.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralbetec.ccc.ui.device.fragment.audiohost.tab.AudioTabMineFragment

/**
 * 音频库的适配器
 */
class AudioHostAdapter(fragment: Fragment):FragmentStateAdapter(fragment) {

    private val fragments = mutableListOf<Fragment>()
    override fun getItemCount(): Int {
        return 1
    }

    override fun     createFragment(position: Int): Fragment {
        return when {
            // The page count is one, so only position 0 arrives here: the first call creates the
            // fragment and stores it at index 0, and later calls return it.
            fragments.isNotEmpty() && position in fragments.indices -> fragments[position]
            else ->{
                AudioTabMineFragment().apply {
                    fragments.add(this)
                }
            }
        }
    }
}
