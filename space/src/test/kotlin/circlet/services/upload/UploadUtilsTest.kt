package circlet.services.upload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import runtime.reactive.Property
import java.util.concurrent.CancellationException

/**
 * An upload that fails offers to retry or cancel; a retry runs the request again with its own progress.
 */
class UploadUtilsTest {
    /**
     * These stand for the caller's own status types that the retry helper builds for loading and
     * failure.
     */
    private sealed class Status {
        class Loading(val cancel: () -> Unit, val progress: Property<Double>) : Status()
        class Failed(val cancel: () -> Unit, val retry: () -> Unit, val error: Throwable) : Status()
    }

    private val scope = CoroutineScope(Job())

    @AfterEach
    fun stop() = scope.cancel()

    private fun upload(statuses: MutableList<Status>, onFailed: (Status.Failed) -> Unit): String = runBlocking {
        var attempts = 0
        // The helper returns the first Loading status right away, together with a function that
        // waits for the final result.
        val (loading, awaitResult) = scope.repeatUntilSuccessOrCancellation<Status, Status.Loading, Status.Failed, String>(
            { cancel, progress -> Status.Loading(cancel, progress) },
            { cancel, retry, error -> Status.Failed(cancel, retry, error) }
        ) { progress ->
            attempts++
            progress(0.5)
            // Only the first attempt fails, so a single retry succeeds on attempt 2.
            if (attempts == 1) throw IllegalStateException("connection reset")
            "uploaded after $attempts attempts"
        }
        // The first Loading is not passed to the callback, so it is added here to keep the
        // statuses in order.
        statuses += loading
        awaitResult { status ->
            statuses += status
            if (status is Status.Failed) onFailed(status)
        }
    }

    @Test
    fun `a failed upload is retried on request and its result comes back`() {
        val statuses = mutableListOf<Status>()

        val result = upload(statuses) { it.retry() }

        assertEquals("uploaded after 2 attempts", result)
        // The statuses are the first load, its failure, and the retry's own load. A retry brings a
        // new Loading status.
        assertEquals(listOf("Loading", "Failed", "Loading"), statuses.map { it::class.simpleName })
        assertEquals("connection reset", (statuses[1] as Status.Failed).error.message)
        // The retry's progress is its own property, and it reached 0.5 during the second attempt.
        assertEquals(0.5, (statuses[2] as Status.Loading).progress.value)
    }

    @Test
    fun `cancelling a failed upload ends it`() {
        val statuses = mutableListOf<Status>()

        // Cancelling from the failed state ends the wait with a CancellationException, and no new
        // Loading status follows the failure.
        assertThrows<CancellationException> { upload(statuses) { it.cancel() } }
        assertTrue(statuses.last() is Status.Failed)
    }
}
