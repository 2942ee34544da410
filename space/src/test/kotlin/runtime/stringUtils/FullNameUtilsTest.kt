package runtime.stringUtils

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * A person's name is read in its parts from a written name or from an email address.
 */
class FullNameUtilsTest {
    @Test
    fun `a written name and an email address are read in their parts`() {
        // The title and suffix are capitalised, with the suffix's dot dropped; the nickname in
        // parentheses is skipped; "van" stays in the last name.
        assertEquals(FullName("Dr.", "John", null, "Van Smith", "Jr"), parseFullName("dr. john (Johnny) van smith jr."))
        // The camel-case local part splits into first and last name.
        assertEquals(FullName(null, "Jane", null, "Doe", null), extractFullNameFromEmail("janeDoe@example.com"))
        assertEquals(FullName(null, "Edgar", "J", "Hoover", null), parseFullName("J Edgar Hoover"))
        // Blank input gives FullName.EMPTY.
        assertEquals(FullName.EMPTY, parseFullName(" "))
    }
}
