package com.ralbetec.jalnoren.base.bean

/**
 * <p>
 *     不喜欢绘本对象
 */
class UnLikePicBookAlbumRequest(sourceIDs: String) : UnLikeRequest(sourceIDs, 6)
