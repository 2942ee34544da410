package runtime.x.table

import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import runtime.reactive.mutableProperty

/**
 * A table's cell shows its field's value for the row; focusing the cell makes its row current, and the focus is
 * cleared when the focused row leaves the table.
 */
class TableVMTest {
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() = lifetime.terminate()

    /**
     * The field shows each item uppercased, so row "a" shows "A".
     */
    private object NameField : SimpleTableItemField<String, Any?>({ item: String -> item.uppercase() })

    @Test
    fun `focusing a cell makes its row current until the row leaves`() {
        val items = mutableProperty(listOf("a", "b"))
        val fields = mutableProperty(listOf<TableItemField<String, *, out TableCellVM<out String, *>>>(NameField))
        val table = lifetime.tableVM<String, NameField>(items, fields, { it })

        // One field gives each row exactly one cell.
        val cell = table.items.value[0].cells.items.value.single()
        assertEquals("A", cell.value)

        cell.focus()
        assertEquals("a", table.current.value?.value)
        assertTrue(cell.isCurrent.value)

        // Removing the focused row "a" clears the current row; the remaining row stays.
        items.value = listOf("b")
        assertNull(table.current.value)
        assertEquals(listOf("b"), table.items.value.map { it.value })
    }
}
