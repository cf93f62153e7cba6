/*
 * Response model whose only content is one BaiDuYunToken.
 */
package com.ralbetec.jalnoren.story.comment.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class BosTokenRsp(val token:BaiDuYunToken):BaseModel()
