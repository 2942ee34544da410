/*
 * Checks merge for a queued NewMessage. An EditMessage with the same temporary id gives Changed
 * with the new text. A PublishMessage with that id gives Changed with pending set to false. A
 * DeleteMessage with that id gives Removed, and one with another id gives Unchanged. A second test
 * checks that editing a queued reply keeps its parent id.
 */
package circlet.m2

import circlet.client.api.DeleteMessage
import circlet.client.api.EditMessage
import circlet.client.api.NewMessage
import circlet.client.api.PublishMessage
import circlet.platform.client.modifications.ModificationChangeResult
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * The chat's modification queue folds the changes of a message not yet sent into the queued message.
 */
class ChatModificationMergeTest {
    /**
     * Later changes find this message by "tmp1". The publish assertion shows that the true
     * argument is pending.
     */
    private val queued = NewMessage("hello", "tmp1", null, true, "draft", null, null)

    @Test
    fun `an edit and a publication of a queued message fold into it, a deletion drops it`() {
        val edited = merge(queued, EditMessage("hello, world", "tmp1", null, null, null))
        assertEquals(queued.copy(text = "hello, world"), (edited as ModificationChangeResult.Changed).changed)

        val published = merge(queued, PublishMessage("tmp1"))
        assertEquals(queued.copy(pending = false), (published as ModificationChangeResult.Changed).changed)

        assertTrue(merge(queued, DeleteMessage("tmp1")) is ModificationChangeResult.Removed)
        // A deletion for another id leaves the queued message as it is.
        assertTrue(merge(queued, DeleteMessage("other")) is ModificationChangeResult.Unchanged)
    }

    @Test
    fun `an edit of a queued reply keeps it in its thread`() {
        val reply = NewMessage("hello", "tmp2", null, true, null, "parent-1", null)
        val edited = merge(reply, EditMessage("hello, thread", "tmp2", null, null, null))
        // Only the text differs from the original, so "parent-1" is kept.
        assertEquals(reply.copy(text = "hello, thread"), (edited as ModificationChangeResult.Changed).changed)
    }
}
