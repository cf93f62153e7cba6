/*
 * Holds temporary cloud access credentials, with creation and expiry times, for one user.
 */
package com.ralbetec.jalnoren.story.comment.beans

import com.ralbetec.jalnoren.core.mvp.BaseModel

data class BaiDuYunToken(val accessKeyId:String,val secretAccessKey:String,val sessionToken:String,val createTime:Long,val expiration:Long,val userId:String):BaseModel()
