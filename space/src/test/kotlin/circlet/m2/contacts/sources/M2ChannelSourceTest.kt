/*
 * Builds two chat records that differ only in their id and archived flag, then scores both with
 * the same base weight and an empty set, so any difference in the result comes from the archived
 * flag.
 */
package circlet.m2.contacts.sources

import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.aDateTime
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * The chats' go-to weight: an archived chat ranks below an active chat that matches as well.
 */
class M2ChannelSourceTest {
    private fun chat(id: String, archived: Boolean) = ChatContactRecord(
        id, false, "me", ChatContactDetails.Default("group", id, null), "", null, null, null, aDateTime(0), false,
        null, null, null, null, null, null, null, null, null, "contacts", ch = "group", chatArchived = archived
    )

    @Test
    fun `an archived chat weighs less than an active chat with the same match`() {
        val archived = gotoChannelDataWeight(100, chat("old", archived = true), emptySet(), false)
        val active = gotoChannelDataWeight(100, chat("new", archived = false), emptySet(), false)
        // Only the order of the two weights is checked, not their size, so the weighting may
        // change as long as archiving still lowers the score.
        assertTrue(archived < active, "archived $archived, active $active")
    }
}
