package themeobserver

/**
 * Told when the selected column theme changes (see BaseThemeManager.addObserver).
 */
interface ThemeChangeListener {
    fun onChange()
}
