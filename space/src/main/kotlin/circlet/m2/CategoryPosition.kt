package circlet.m2

/**
 * Where the emoji picker's category [name] starts: the index of its header among the picker's lines.
 */
data class CategoryPosition(val name: String, val index: Int)
