package like

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The user's likes (collections) of a resource, by resource type and id; served by the app through the
 * "/business/like_service" route.
 */
interface LikeService : IProvider {
    fun isLike(type: Int, resID: Long, callback: (resID: Long, isLiked: Boolean?) -> Unit)

    fun isLikeSync(type: Int, resID: Long): Boolean

    fun like(type: Int, resID: Long, refResID: Long? = null, callback: (result: Boolean) -> Unit): Boolean

    fun unlike(type: Int, resID: Long, callback: (result: Boolean) -> Unit): Boolean
}
