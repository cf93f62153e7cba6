/*
 * Maps a comma-separated protocol code list to a Bluetooth plan by exact match on its first code
 * containing "bluetooth".
 */
package selsaria.espressif.plan

enum class PlanCode(private val planValue: String) {
    PLAN_CODE_LEXIN("lexin_bluetooth"),
    PLAN_CODE_JIELI("jieli_bluetooth");

    companion object {
        @JvmStatic
        fun findPlan(protocolCodes: String?): PlanCode? {
            // First comma-separated code mentioning "bluetooth", or empty if none
            val plan = (protocolCodes?.ifEmpty { null }
                ?.split(",")?.filter { it.indexOf("bluetooth") >= 0 }
                ?.firstOrNull()) ?: ""
            // Only that first code is compared, so "wifi,x_bluetooth,jieli_bluetooth" yields null.
            // Null or empty input also yields null.
            PlanCode.values().forEach { item ->
                if (item.planValue == plan) {
                    return item
                }
            }
            return null
        }
    }
}
