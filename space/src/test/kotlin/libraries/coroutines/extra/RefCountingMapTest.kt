/*
 * Checks RefCountingMap. Two users asking for the same key get the same value from a single
 * factory call, and the entry stays while either lifetime lasts. After both end, the entry is
 * dropped and the value's own lifetime terminates. The map runs on Dispatchers.Unconfined, and the
 * tests poll with yield until size or the flag changes.
 */
package libraries.coroutines.extra

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

/**
 * A value of the reference counting map is made once for all its users and dropped when the last user's lifetime
 * ends.
 */
class RefCountingMapTest {
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() = lifetime.terminate()

    @Test
    fun `a value is shared by its users and dropped after the last one`() = runBlocking {
        val map = RefCountingMap<String, Any>(lifetime, Dispatchers.Unconfined)
        val first = lifetime.nested()
        val second = lifetime.nested()
        var made = 0

        val a = map.getOrCreate(first, "k") { made++; Any() }
        val b = map.getOrCreate(second, "k") { made++; Any() }
        // The second factory never runs because the key is already held.
        assertSame(a, b)
        assertEquals(1, made)
        assertEquals(setOf("k"), map.keysInUse)

        first.terminate()
        // Ending one of the two users keeps the entry.
        assertEquals(1, map.size)
        second.terminate()
        withTimeout(5_000) { while (map.size != 0) yield() }
        // After the drop the same key is made again, so made becomes 2.
        map.getOrCreate(lifetime, "k") { made++; Any() }
        assertEquals(2, made)
    }

    @Test
    fun `a dropped value's lifetime ends`() = runBlocking {
        val map = RefCountingMap<String, Any>(lifetime, Dispatchers.Unconfined)
        val user = lifetime.nested()
        var ended = false

        // The factory receives the value's lifetime, and the action added to it records when that
        // lifetime ends.
        map.getOrCreate(user, "k") { it.add { ended = true }; Any() }
        user.terminate()
        withTimeout(5_000) { while (!ended) yield() }
    }
}
