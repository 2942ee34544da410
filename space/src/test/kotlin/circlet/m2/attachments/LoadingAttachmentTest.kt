package circlet.m2.attachments

import circlet.client.api.AttachmentIn
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import runtime.reactive.mutableProperty

/**
 * A draft's attachments while their files upload: only finished uploads are sent, and a message
 * waits for an upload to finish.
 */
class LoadingAttachmentTest {
    private val sent = object : AttachmentIn { override val id = "1" }
    private val uploaded = object : AttachmentIn { override val id = "2" }

    @Test
    fun `a draft sends the uploaded attachments and waits for one still uploading`() = runBlocking {
        val uploading = mutableProperty<AttachmentUploadStatus?>(AttachmentIsUploading("a.png", "image/png", 10, {}))
        val loading = LoadingAttachment(uploading)
        val nothing = LoadingAttachment(mutableProperty(null))
        val draft = listOf(sent, loading, nothing)

        assertTrue(loading.notFinalized)
        // An attachment with no status is neither loading nor completed, yet it is still stripped.
        assertEquals(listOf(loading), draft.loadingAttachments())
        assertEquals(listOf(sent), draft.stripLoadingAttachments())
        assertEquals(listOf(sent), draft.completedAttachments())

        val awaited = async { loading.await() }
        // This lets await start and suspend, so the isCompleted check below tests waiting.
        yield()
        assertFalse(awaited.isCompleted)
        // The completed status carries the uploaded attachment, and await returns that same
        // instance.
        uploading.value = AttachmentUploadCompleted("1", "a.png", "/a.png", "image/png", 10, uploaded)

        assertSame(uploaded, awaited.await())
        assertFalse(loading.notFinalized)
        // The finished upload now counts as completed, in draft order. The one with no status is
        // still left out.
        assertEquals(listOf(sent, uploaded), draft.completedAttachments())
    }
}
