/*
 * Writes arena metadata through a substorage of an in-memory root, then reads the root's keys to
 * see where the data landed and that clearing removes it.
 */
package runtime.persistence

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/**
 * A substorage keeps everything under its prefix, its arenas too, so clearing it leaves nothing of it behind.
 */
class PersistenceTest {
    @Test
    fun `an arena of a substorage is kept under the substorage's prefix`() = runBlocking {
        val root = InMemoryPersistence()
        val user = root.substorage("alice.")
        user.arenaPersistence("arena.").update(emptyList(), PersistedArenaMeta("e1", "e1", 1))

        // The key is the substorage prefix, then the arena prefix, then meta; an empty item list
        // adds no other key.
        assertEquals(listOf("alice.arena.meta"), root.getAllKeys())
        assertEquals(PersistedArenaMeta.empty, root.substorage("bob.").arenaPersistence("arena.").getAll().meta)
        user.clear()
        assertEquals(emptyList<String>(), root.getAllKeys())
    }
}
