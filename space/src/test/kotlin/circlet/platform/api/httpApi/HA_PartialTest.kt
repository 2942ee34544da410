package circlet.platform.api.httpApi

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test

/**
 * The field lists of partial responses: read from their text and printed back.
 */
class HA_PartialTest {
    @Test
    fun `a field list is read with its nested fields and depths, and printed back`() {
        // "!2" marks a recursion depth of 2, and parentheses nest fields.
        val partial = HA_Partial.parse("id,name,members(id,profile(name)),parent!2")

        val fields = (partial as HA_Partial.Explicit).childrenByName()
        assertEquals(HA_Partial.FullInclusion, fields["id"])
        assertEquals(HA_Partial.Recursive(2), fields["parent"])
        assertEquals(setOf("id", "profile"), (fields["members"] as HA_Partial.Explicit).childrenByName().keys)
        // Printing keeps the order the fields were given in.
        assertEquals("id,name,members(id,profile(name)),parent!2", partial.print())
        // Equality ignores the order of the fields.
        assertEquals(HA_Partial.parse("parent!2,members(profile(name),id),name,id"), partial)
    }

    @Test
    fun `unmatched parentheses are refused`() {
        assertThrows(IncorrectPartialException::class.java) { HA_Partial.parse("members(id") }
        // A stray closing parenthesis is refused too.
        assertThrows(IncorrectPartialException::class.java) { HA_Partial.parse("id),name") }
    }
}
