package circlet.platform.api

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test

class KotlinXDateCompatTest {
    @Test
    fun `a compat date equals any date of the same day and goes to old clients as ADateObsolete`() {
        val compat = KotlinXDateCompat(aDate(2024, 3, 5))
        assertEquals(compat, aDate("2024-03-05"))
        // The hash equals the plain date's, as their equality requires.
        assertEquals(aDate(2024, 3, 5).hashCode(), compat.hashCode())
        assertNotEquals(compat, aDate(2024, 3, 6))
        // A compat date goes to old clients as ADateObsolete, a plain date as its text.
        assertEquals(ADateObsolete("2024-03-05"), compat.internalCompatible)
        assertEquals("2024-03-05", aDate(2024, 3, 5).internalCompatible)
        assert(compat < aDate(2024, 3, 6))
    }
}
