/*
 * Event data class carrying one selected age as an integer.
 */
package events

data class SettingBabyAge(val ageSelected: Int)
