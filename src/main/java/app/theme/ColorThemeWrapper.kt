/*
 * Open class forwarding every ColorTheme property to the wrapped theme.
 */
package app.theme

open class ColorThemeWrapper<out T:ColorTheme>(theme:T):ColorTheme by theme
