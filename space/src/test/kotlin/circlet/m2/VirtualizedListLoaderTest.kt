/*
 * Checks that VirtualizedListLoader stops asking once the list runs out and no total is given. The
 * fake server returns up to batchSize names from the offset, with the next offset as text and a
 * null total. Asking for rows 0..20 with batch size 10 must load all five names in exactly two
 * requests.
 */
package circlet.m2

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.batch.Batch
import runtime.ui

/**
 * A virtualized list loads the rows asked for batch by batch, and stops at the end of the list.
 */
class VirtualizedListLoaderTest {
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() = lifetime.terminate()

    @Test
    fun `a list served without a total count is loaded up to its end and no further`() = runBlocking {
        val names = listOf("a", "b", "c", "d", "e")
        val requests = AtomicInteger()
        val loader = VirtualizedListLoader(lifetime, batchSize = 10, margin = 0) { info ->
            requests.incrementAndGet()
            delay(10)
            // The request at offset 0 gets all five names and next offset "5"; a request at offset
            // 5 gets none.
            val rows = names.drop(info.offset!!.toInt()).take(info.batchSize)
            Batch("${info.offset!!.toInt() + rows.size}", null, rows)
        }

        // loadRange is called in the UI context.
        withContext(ui) { loader.loadRange(0..20) }
        withTimeout(5_000) { while (loader.items.size < names.size) delay(20) }
        // The extra wait lets any further request happen, so the count of two shows none followed.
        delay(500)

        assertEquals(names, (names.indices).map { loader.items[it] })
        assertEquals(2, requests.get())
    }
}
