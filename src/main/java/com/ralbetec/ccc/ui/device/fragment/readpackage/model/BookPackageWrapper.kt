package com.ralbetec.ccc.ui.device.fragment.readpackage.model

import com.ralbetec.ccc.ui.model.BookPackageListResp

/**
 * 绘本包实体封装类
 */
data class BookPackageWrapper(
    var isUseCache: Boolean = false, var resp: BookPackageListResp? = null
)
