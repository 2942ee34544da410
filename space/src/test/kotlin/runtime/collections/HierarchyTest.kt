package runtime.collections

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * An item put again under its key stands once, under its new parent.
 */
class HierarchyTest {
    private data class Node(val id: String, val parent: String?, val name: String)

    @Test
    fun `an updated item replaces the old one under its parent`() {
        val hierarchy = Hierarchy<String?, Node>({ it.id }, { it.parent })
        val root = Node("r", null, "root")
        hierarchy.putAll(listOf(root, Node("a", "r", "old")))
        hierarchy.put(Node("a", "r", "new"))
        assertEquals(listOf(Node("a", "r", "new")), hierarchy.children(root))
    }
}
