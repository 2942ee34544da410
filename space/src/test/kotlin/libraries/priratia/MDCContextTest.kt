/*
 * Runs one coroutine under an empty MDCContext, suspends it while it holds an entry, and checks
 * the underlying slf4j MDC from outside the coroutine.
 */
package libraries.priratia

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/**
 * A coroutine's logging entries stand on its thread only while it runs there.
 */
class MDCContextTest {
    private val request = object : MDCKey {
        override val id = "request"
    }

    @Test
    fun `an entry a running coroutine adds leaves the thread when it suspends`() = runBlocking {
        val resume = CompletableDeferred<Unit>()
        val seen = CompletableDeferred<String?>()
        val job = launch(MDCContext(emptyMap())) {
            MDC.with(request to "42") {
                resume.await()
                seen.complete(MDC[request])
            }
        }
        // yield lets the launched coroutine run until it suspends on resume. runBlocking runs both
        // coroutines on one thread, so the entry must be gone from that thread here.
        yield()
        assertNull(org.slf4j.MDC.get("request"))
        resume.complete(Unit)
        job.join()
        assertEquals("42", seen.await())
        assertNull(org.slf4j.MDC.get("request"))
    }
}
