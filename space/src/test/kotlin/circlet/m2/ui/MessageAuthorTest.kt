package circlet.m2.ui

import circlet.client.api.CBuiltInServicePrincipalDetails
import circlet.client.api.CPrincipal
import circlet.ui.CircletFontIconTypeface
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * An archived message's author shows as deleted whoever wrote it; a built-in service shows by its name.
 */
class MessageAuthorTest {
    private val service = CPrincipal("Reminders", CBuiltInServicePrincipalDetails())

    @Test
    fun `an archived author is deleted, a built-in service keeps its name`() {
        // Archived hides the name even of a built-in service and shows the delete icon.
        assertEquals(MessageAuthor("Deleted", ChatIcon.FontIcon(CircletFontIconTypeface.DELETE_OUTLINE_SMALL)), service.messageAuthor(archived = true))
        // Not archived by default.
        assertEquals(MessageAuthor("Reminders", ChatIcon.spaceBuiltIn()), service.messageAuthor())
    }
}
