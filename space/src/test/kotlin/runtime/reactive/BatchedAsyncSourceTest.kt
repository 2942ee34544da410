package runtime.reactive

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.ui

/**
 * A batched source hands on the values that come within its window as one batch.
 */
class BatchedAsyncSourceTest {
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() = lifetime.terminate()

    @Test
    fun `values within the window come as one batch`() = runBlocking {
        val signal = SignalImpl<Int>()
        val batch = CompletableDeferred<List<Int>>()
        // The three values below are fired back to back, well inside the window of 200.
        BatchedAsyncSource(signal, ui, 200).forEach(lifetime) { batch.complete(it) }

        signal.fire(1)
        signal.fire(2)
        signal.fire(3)
        // The timeout makes a missing batch fail the test instead of hanging it.
        assertEquals(listOf(1, 2, 3), withTimeout(5_000) { batch.await() })
    }
}
