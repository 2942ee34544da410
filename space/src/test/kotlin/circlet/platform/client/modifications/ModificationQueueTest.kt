/*
 * Drives a modification queue from the ui context and waits on deferreds or on its isProcessing
 * property, bounded by timeouts, instead of sleeping. Each test builds the queue with a different
 * send function and option: a retry signal, a persistence with a short timeout, or a preloader.
 * The shared lifetime is ended after each test so no queue outlives it.
 */
package circlet.platform.client.modifications

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.json.jsonElement
import runtime.json.string
import runtime.persistence.InMemoryPersistence
import runtime.reactive.NoopSource
import runtime.reactive.Signal
import runtime.reactive.awaitFalse
import runtime.ui

/**
 * The modification queue: sending its modifications, retrying a failed send, keeping failures in its persistence,
 * setting a failed modification aside without a send.
 */
class ModificationQueueTest {
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() = lifetime.terminate()

    @Test
    fun `a failed send is retried when the retry signal fires`() = runBlocking {
        val retry = Signal.create<Unit>()
        val sent = mutableListOf<List<String>>()
        val firstFailed = CompletableDeferred<Unit>()
        val queue = ModificationQueue.createWithRetry<String>(lifetime, retryOn = retry) { batch ->
            sent += batch
            // Only the first call fails; firstFailed lets the test fire the retry signal after
            // that failure and not before it.
            if (sent.size == 1) {
                firstFailed.complete(Unit)
                error("service unavailable")
            }
        }

        withContext(ui) { queue.add("rename") }
        withTimeout(5000) { firstFailed.await() }
        withContext(ui) { retry.fire(Unit) }
        // Waiting for isProcessing to turn false ensures the retried send has finished before sent
        // is checked.
        withTimeout(5000) { queue.isProcessing.awaitFalse(lifetime) }

        assertEquals(listOf(listOf("rename"), listOf("rename")), sent)
        assertEquals(emptyList<String>(), queue.failedModifications.value)
    }

    @Test
    fun `a send that times out keeps the modification as failed, and a new queue restores it`() = runBlocking {
        val storage = InMemoryPersistence()
        // Modifications are stored as JSON strings: each value is quoted into a JSON string and
        // read back with string().
        val persistence = ModificationQueue.createPersistence<String>(storage, { jsonElement("\"$it\"") }, { it.string() })
        val queue = ModificationQueue.createWithTimeout<String>(lifetime, persistence = persistence, timeoutMs = 50) {
            // The send runs far past the 50 ms timeout, so it counts as failed.
            kotlinx.coroutines.delay(10_000)
        }

        withContext(ui) { queue.add("delete") }
        withTimeout(5000) { queue.isProcessing.awaitFalse(lifetime) }
        // Waits for the write so that the second queue, built on the same persistence, reads the
        // failure from it.
        queue.awaitPersisted()
        assertEquals(listOf("delete"), queue.failedModifications.value)

        val restored = ModificationQueue.createWithRetry<String>(lifetime, persistence = persistence) { }
        assertEquals(listOf("delete"), restored.failedModifications.value)
    }

    @Test
    fun `a modification that failed before its send is set aside with no empty batch sent`() = runBlocking {
        val sent = mutableListOf<List<String>>()
        // Marks only "broken" as Failed and every other modification as Ready; the other two
        // arguments are a constant true and NoopSource.
        val preloader = ModificationQueueFixture<String>(
            { if (it == "broken") ModificationReadiness.Failed else ModificationReadiness.Ready }, { true }, NoopSource
        )
        val queue = ModificationQueue.createWithRetry<String>(lifetime, preloader = preloader) { batch -> sent += batch }

        withContext(ui) { queue.add("broken") }
        withContext(ui) { queue.add("rename") }
        withTimeout(5000) { queue.isProcessing.awaitFalse(lifetime) }

        assertEquals(listOf(listOf("rename")), sent)
        assertEquals(listOf("broken"), queue.failedModifications.value)
    }
}
