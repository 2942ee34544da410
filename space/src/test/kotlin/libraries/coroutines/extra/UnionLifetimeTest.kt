/*
 * Builds a union from the already dead lifetime alone, then checks that an action added to it runs
 * at once, before the assertion.
 */
package libraries.coroutines.extra

import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * A union lifetime ends when the last of its lifetimes has ended.
 */
class UnionLifetimeTest {
    @Test
    fun `a union of an ended lifetime has ended`() {
        var ended = false
        Lifetime.Dead.union().add { ended = true }
        assertTrue(ended)
    }
}
