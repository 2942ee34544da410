/*
 * Checks that a paged list whose transform threw loads the page again after the connection status
 * changes. The first more() runs while fail is true. Clearing fail and moving status from
 * Connecting(0) to Connecting(1) lets a retry succeed. hasMore then turns true, and a second
 * more() shows the single item.
 */
package circlet.platform.client

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.batch.Batch
import runtime.reactive.mutableProperty

/**
 * The paged list: a page whose transform failed is loaded again, once the connection's status changes.
 */
class XPagedListOnFluxImplTest {
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() = lifetime.terminate()

    @Test
    fun `a page whose transform failed is shown when loading is retried`() = runBlocking {
        val status = mutableProperty<ConnectionStatus>(ConnectionStatus.Connecting(0))
        var fail = true
        val list = XPagedListOnFluxImpl<String, String>(
            lifetime, { _, items -> if (fail) error("transform failed") else items },
            object : ConnectionStatusSource { override val connectionStatus = status },
            10, null, { Batch("", 1, listOf("a")) }, { it }
        )
        list.more()
        fail = false
        // A new value of the same status kind is enough to trigger the retry.
        status.value = ConnectionStatus.Connecting(1)
        withTimeout(5000) { while (!list.hasMore.value) delay(10) }
        list.more()
        assertEquals(listOf("a"), list.elements.value.toList())
    }
}
