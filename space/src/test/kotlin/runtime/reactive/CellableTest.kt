/*
 * The calculation throws at once, so the failure is checked right after the cell is created,
 * before any value exists. The lifetime is ended afterwards to release the cell.
 */
package runtime.reactive

import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * A remembering cell whose first calculation throws holds that failure.
 */
class CellableTest {
    @Test
    fun `a remembering cell keeps the failure of its first calculation`() {
        val lifetime = LifetimeSource()
        val cell = lifetime.rememberingCellProperty<Int> { throw IllegalStateException("no value") }
        assertEquals("no value", cell.failure?.message)
        lifetime.terminate()
    }
}
