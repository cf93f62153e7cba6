package com.ralbetec.jalnoren.base.bean

/**
 * <p>
 *     不喜欢绘本页对象
 */
class UnLikePicBookRequest(sourceIDs: String) : UnLikeRequest(sourceIDs, 7)
