/*
 * Holds one feedback tag's checked state, type and subtitle; only isChecked can change after
 * construction.
 */
package feedback

/**
 * 功能描述 : 反馈标签
 */
data class FeedbackTagBean(
    var isChecked: Boolean = false,
    val type: String = "",
    val subtitle: String = "",
) {
    override fun toString(): String {
        return "FeedbackTagBean(isChecked=$isChecked, type=$type, subtitle=$subtitle)"
    }
}
