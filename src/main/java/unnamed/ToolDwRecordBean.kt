package unnamed

/** A drink: its icon, name, chosen amount (ml), logged amount text and id; isSelect marks the chosen one. */
data class ToolDwRecordBean(
    val dwIcon: Int = 0,
    val dwName: String = "",
    var dwCount: Int = 0,
    val dwValue: String = "",
    val id: Int = 0
) {
    var isSelect = false
}
