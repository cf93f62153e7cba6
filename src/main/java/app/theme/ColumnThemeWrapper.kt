/*
 * Wraps a ColumnTheme, delegating all ColorTheme properties through ColorThemeWrapper.
 */
package app.theme

import com.ralbetec.jalnoren.android.story.recommend.v2.ColumnTheme

class ColumnThemeWrapper(private val columnTheme:ColumnTheme):ColorThemeWrapper<ColumnTheme>(columnTheme){

}
