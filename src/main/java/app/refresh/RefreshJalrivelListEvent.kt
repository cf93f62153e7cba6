/*
 * Data object with one flag, isNowRefresh, false unless given.
 */
package app.refresh

data class RefreshJalrivelListEvent(val isNowRefresh:Boolean = false)
