/*
 * Declares a response model type that adds no members to BaseModel.
 */
package com.ralbetec.jalnoren.base.http

import com.ralbetec.jalnoren.core.mvp.BaseModel

class SimpleResponse : BaseModel() {
}
