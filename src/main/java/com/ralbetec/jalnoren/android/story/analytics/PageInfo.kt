/*
 * Base for analytics page descriptors, pairing a type label with a mutable page id.
 */
package com.ralbetec.jalnoren.android.story.analytics

sealed class PageInfo constructor(val pageType: String,var pageId:String)
