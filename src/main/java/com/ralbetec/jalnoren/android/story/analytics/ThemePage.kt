/*
 * Page info for theme pages, which never report activating.
 */
package com.ralbetec.jalnoren.android.story.analytics

class ThemePage(pageID: String) : PageInfo("主题页", pageID)
