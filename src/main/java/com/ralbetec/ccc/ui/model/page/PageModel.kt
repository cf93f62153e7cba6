/*
 * Open base class that Promote and Scene extend as page models.
 */
package com.ralbetec.ccc.ui.model.page

open class PageModel
