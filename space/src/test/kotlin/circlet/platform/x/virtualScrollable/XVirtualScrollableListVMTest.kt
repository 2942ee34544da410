package circlet.platform.x.virtualScrollable

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.LoadingValue
import runtime.reactive.awaitTrue
import runtime.ui

/**
 * The virtual scrollable list: sized by the first batch's total, the rows scrolled into view loaded a range at a time.
 */
class XVirtualScrollableListVMTest {
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() = lifetime.terminate()

    @Test
    fun `the rows scrolled into view are loaded as one batch`() = runBlocking {
        val requests = mutableListOf<BatchInfo>()
        val vm = withContext(ui) {
            // The loader answers each request with rows numbered from its offset. Its next token
            // is offset plus batch size, so the first batch of 30 gives "30".
            XVirtualScrollableListVM<String>(lifetime, listOf("new")) { info, first ->
                requests += info
                val start = info.offset?.toInt() ?: 0
                // Only the first batch reports a total (100); later batches leave it null.
                Batch((start + info.batchSize).toString(), if (first) 100 else null, (start until start + info.batchSize).map { "row $it" })
            }
        }

        // The list holds the 100 rows plus the one extra item "new" at the end, so it has 101
        // entries and "new" is at index 100.
        withTimeout(5000) { vm.items.awaitTrue(lifetime) { it.size == 101 } }
        assertEquals(LoadingValue.Loaded("row 29"), vm.items.value[29])
        assertNull(vm.items.value[30])
        assertEquals(LoadingValue.Loaded("new"), vm.items.value[100])

        // Rows 25..29 are already loaded, so the range needs one request from "30" for 30 rows. It
        // covers 30..59 and leaves 60 empty.
        withContext(ui) { vm.onRenderedRangeChanged(25..59, lifetime) }
        withTimeout(5000) { vm.items.awaitTrue(lifetime) { it[59] != null && it[59] != LoadingValue.Loading } }

        assertEquals(listOf(BatchInfo(null, 30), BatchInfo("30", 30)), requests)
        assertEquals(LoadingValue.Loaded("row 59"), vm.items.value[59])
        assertNull(vm.items.value[60])
    }
}
