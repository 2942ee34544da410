package platform.common.themes

/**
 * Background colours for added and deleted diff lines, each with a dark variant.
 */
enum class DiffColor(val color: String, val darkColor: String = color) {
    ADDED("#d4fdd5", "#254532"),
    DELETED("#ffe2e2", "#472527")
}
