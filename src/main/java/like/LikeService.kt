package like

/**
 * Likes (collections) of the user's resources, kept by the app and served to the device pages.
 * type is the kind of resource (8 a course), resID its id.
 */
interface LikeService {

    fun isLike(type: Int, resID: Long, callback: (resID: Long, isLiked: Boolean?) -> Unit)

    fun isLikeSync(type: Int, resID: Long): Boolean

    fun like(type: Int, resID: Long, refResID: Long? = null, callback: (result: Boolean) -> Unit): Boolean

    fun unlike(type: Int, resID: Long, callback: (result: Boolean) -> Unit): Boolean
}
