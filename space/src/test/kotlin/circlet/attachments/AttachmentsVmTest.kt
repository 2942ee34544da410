/*
 * Checks that removing a server attachment takes it out of the view model's list and passes its id
 * to the removal function. The view model gets a loaded property of two records and identity
 * functions for upload and for each state. A handler rethrows failures, so any reported error
 * fails the test. The test waits for the loaded list, removes "a", then polls every 10 ms until
 * the list reads ["b"] and the removal is recorded.
 */
package circlet.attachments

import circlet.platform.api.ARecord
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import runtime.reactive.FailuresHandler
import runtime.reactive.LoadingHandler
import runtime.reactive.LoadingValue
import runtime.reactive.VMCtxImpl
import runtime.reactive.awaitTrue
import runtime.reactive.loadedProperty
import runtime.ui

/**
 * The attachments of an entity: those the server has, then the files being uploaded; one the user removes leaves the
 * list at once and is removed on the server.
 */
class AttachmentsVmTest {
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() = lifetime.terminate()

    /**
     * A minimal record; only id matters to the assertions.
     */
    private class Attachment(override val id: String) : ARecord {
        override val arenaId: String get() = "attachments"
        override val archived: Boolean get() = false
        override val temporaryId: String? get() = null
    }

    @Test
    fun `a server attachment the user removes leaves the list`() = runBlocking(ui) {
        val handlers = object : FailuresHandler, LoadingHandler {
            // Rethrowing makes any failure reported to the context fail the test instead of being
            // swallowed.
            override fun handleFailure(error: Throwable) = throw error
            override fun showLoader(lifetime: libraries.coroutines.extra.Lifetime) {}
        }
        val removed = mutableListOf<String>()
        val vm = AttachmentsVm<String, Attachment, String, String, String, String>(
            VMCtxImpl(lifetime, handlers, handlers),
            loadedProperty(listOf(Attachment("a"), Attachment("b"))),
            removeAttachmentFn = { removed += it },
            uploadAttachmentFn = { file, _ -> file },
            createLoadingState = { file, _ -> file },
            createFailedState = { file, _, _, _ -> file },
            createCompletedState = { file, _ -> file },
            getLocallyLoadedAttachmentId = { null }
        )
        // Returns null while the list is not loaded. Casting to Server makes any non-server status
        // in the list throw ClassCastException.
        fun shown() = (vm.attachments.value as? LoadingValue.Loaded)?.value?.map { (it as AttachmentStatus.Server).record.id }

        withTimeout(10_000) { vm.attachments.awaitTrue(lifetime) { it is LoadingValue.Loaded } }
        assertEquals(listOf("a", "b"), shown())

        vm.removeEntityAttachment("a")

        // Polls for both conditions because the list update and the removal call are checked
        // separately and need not finish together.
        withTimeout(10_000) { while (shown() != listOf("b") || removed.isEmpty()) delay(10) }
        assertEquals(listOf("b"), shown())
        assertEquals(listOf("a"), removed)
    }
}
