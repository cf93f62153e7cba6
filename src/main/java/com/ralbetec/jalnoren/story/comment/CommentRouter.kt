package com.ralbetec.jalnoren.story.comment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralbetec.android.base.AppContextHolder
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.jalnoren.story.comment.comment.CommentCommentFragment
import com.ralbetec.jalnoren.story.comment.list.CommentListActivity

/** The comment screens' entries: the input fragment for a host, and the full list of an audio's comments. */
object CommentRouter {

    /** The comment input, on the host's arguments (albumId, albumName, audioId, audioName, targetAnchor, isAboveAge7). */
    @JvmStatic
    fun createCommentFragment(arguments: Bundle): Fragment = CommentCommentFragment().apply { this.arguments = arguments }

    /** Opens the full list of the comments of the bundle's audio. */
    @JvmStatic
    fun openCommentList(bundle: Bundle) {
        val top = ActivityUtils.getTopActivity()
        val context = top ?: AppContextHolder.getContext()
        val intent = Intent(context, CommentListActivity::class.java).putExtras(bundle)
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
