/*
 * Reports which album the user is viewing by checking whether the topmost activity is the hybrid
 * album detail screen; init needs no setup.
 */
package com.ralbetec.jalnoren.android.main.cccprotocol

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

import app.album.AlbumDetailProvider
import app.album.SimpleAlbumDetail

import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.story.hybridapp.AlbumDetailHybridActivity

class AlbumServiceImpl : AlbumDetailProvider, IProvider {

    override fun init(context: Context?) {
    }

    override fun getCurrentAlbumDetailInfo(): SimpleAlbumDetail {
        // Only the foreground activity is checked, so when there is none or it is another screen,
        // an empty detail from the no-argument constructor is returned instead of null.
        ActivityUtils.getTopActivity()?.let {
            if (it is AlbumDetailHybridActivity) {
                return SimpleAlbumDetail(it.albumID)
            }
        }
        return SimpleAlbumDetail()
    }
}
