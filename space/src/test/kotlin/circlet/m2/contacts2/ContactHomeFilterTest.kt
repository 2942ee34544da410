package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsGroupDuplicateInHome
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.platform.api.aDateTime
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * The home group lists its own types, and the other groups' contacts it duplicates: those with unread messages or
 * unread mentions, as each group asks.
 */
class ContactHomeFilterTest {
    /**
     * The group's filter takes its one type. The last argument of the record is the mode that
     * decides which of its contacts home duplicates.
     */
    private fun group(id: String, type: String, duplicateInHome: ChatContactsGroupDuplicateInHome?) = ContactGroup(
        id, createTypesFilter(setOf(type), emptySet()),
        ChatContactsGroupRecord(id, "", 0, M2UnreadStatus("me"), id, false, "groups", null, null, null, listOf(type), 1, duplicateInHome)
    )

    /**
     * The counter is what a mentions group needs: for a messages group, unread alone is enough.
     */
    private fun contact(type: String, unread: Boolean = false, counter: Int = 0) = ChatContactRecord(
        "c-$type", false, "me", ChatContactDetails.Default(type, type, null), "", null, null, null, aDateTime(0), false,
        null, null, null, null, null, null, null, null, null, "contacts", ch = type,
        unreadStatus = M2UnreadStatus("c-$type", unread, counter)
    )

    @Test
    fun `home shows its own types and the duplicated groups' unread contacts`() {
        val home = createHomeFilter(
            setOf("user"),
            setOf(
                group("1", "team", ChatContactsGroupDuplicateInHome.UnreadMessages),
                group("2", "review", ChatContactsGroupDuplicateInHome.UnreadMentions),
                group("3", "issue", null)
            ),
            emptySet()
        )
        // "user" is one of home's own types, so it shows with nothing unread.
        assertEquals(true, home.filter(contact("user"), false))
        assertEquals(false, home.filter(contact("team"), false))
        assertEquals(true, home.filter(contact("team", unread = true), false))
        // Unread messages without a counter are not enough for a group that duplicates unread
        // mentions.
        assertEquals(false, home.filter(contact("review", unread = true), false))
        assertEquals(true, home.filter(contact("review", unread = true, counter = 2), false))
        // A group with no duplicate mode never brings its contacts into home, even unread ones
        // with a counter.
        assertEquals(false, home.filter(contact("issue", unread = true, counter = 2), false))
    }
}
