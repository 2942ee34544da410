package circlet.app.presence.impl

import circlet.app.presence.UserPresenceManager
import circlet.common.permissions.AppFeatureFlag
import circlet.permissions.FeatureFlagsVm
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import runtime.reactive.SignalImpl
import runtime.reactive.mutableProperty

/**
 * The provider keeps one online status per user, asks the manager to track each user it is asked
 * about and, with partial presence on, drops the statuses nobody used.
 */
class UserPresenceProviderImplTest {
    private val lifetime = LifetimeSource()

    /**
     * The manager only records which users it was asked to track and to stop tracking.
     */
    private val manager = object : UserPresenceManager {
        override val presenceUpdated = SignalImpl<Map<String, Boolean>>()
        override val allPresencesFetched = SignalImpl<Map<String, Boolean>>()
        val tracked = mutableListOf<String>()
        val untracked = mutableListOf<String>()
        override fun addUserTracking(user: String) { tracked.add(user) }
        override fun removeUserTracking(user: String) { untracked.add(user) }
    }

    private fun flags(vararg enabled: String) = object : FeatureFlagsVm {
        override val enabledFeatureFlags = mutableProperty(enabled.toList())
        override val loaded = mutableProperty(true)
    }

    private val config = UserPresenceConfig(50, 0, 100, 10, 10)

    /**
     * Ending the lifetime after each test stops the provider made in it.
     */
    @AfterEach
    fun stop() = lifetime.terminate()

    @Test
    fun `statuses follow the updates and the full list`() {
        val provider = UserPresenceProviderImpl(lifetime, manager, config, flags())
        val alice = provider.getStatus("alice", false)
        assertFalse(alice.value)
        // Asking for a status makes the manager track that user.
        assertEquals(listOf("alice"), manager.tracked)

        manager.presenceUpdated.fire(mapOf("alice" to true))
        assertTrue(alice.value)

        manager.allPresencesFetched.fire(mapOf("bob" to true))
        // The full list replaces all statuses: alice is not in it, so she reads as offline.
        assertFalse(alice.value)
        assertTrue(provider.getStatus("bob", true).value)
        // Asking for bob did not add a tracking request.
        assertEquals(listOf("alice"), manager.tracked)
    }

    @Test
    fun `with partial presence an unused status is dropped and no longer tracked`() = runBlocking {
        val provider = UserPresenceProviderImpl(lifetime, manager, config, flags(AppFeatureFlag.PartialUserPresence.name))
        provider.getStatus("alice", false)
        // An update that does not mention alice.
        manager.presenceUpdated.fire(mapOf("bob" to true))

        // The unused status is dropped asynchronously, so the check polls every 10 ms for up to 5
        // seconds.
        withTimeout(5_000) { while (manager.untracked.isEmpty()) delay(10) }
        assertEquals(listOf("alice"), manager.untracked)
    }
}
