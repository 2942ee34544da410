/*
 * Hands out one boolean presence property per user id and keeps these properties current from the
 * manager's presenceUpdated and allPresencesFetched streams. The first getStatus call for a user
 * creates the property and starts tracking that user in the manager. When partial presence is
 * enabled, a loop on the ui dispatcher periodically removes properties that have not been used
 * recently and stops tracking their users.
 */
package circlet.app.presence.impl

import circlet.app.TrackableProperty
import circlet.app.presence.UserPresenceManager
import circlet.app.presence.UserPresenceProvider
import circlet.common.permissions.AppFeatureFlag
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.nowMs
import libraries.collections.removeWhere
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.ui

class UserPresenceProviderImpl(
    private val lifetime: Lifetime,
    private val userPresenceManager: UserPresenceManager,
    private val config: UserPresenceConfig,
    private val featureFlags: FeatureFlagsVm
) : UserPresenceProvider {

    /**
     * Maps user id to its property. getStatus, both update handlers and dropUnused all read or
     * change this map.
     */
    private val props = mutableMapOf<String, TrackableProperty<Boolean>>()

    /**
     * This is read through .value at each use, so a change to the flag affects later updates and
     * drop passes.
     */
    private val partialSupportEnabled = featureFlags.isEnabled(AppFeatureFlag.PartialUserPresence)

    init {
        launch(lifetime, ui) {
            featureFlags.run {
                // The loop waits until the feature flags have loaded once, so its first check sees
                // the loaded flag value.
                awaitFirstLoad(lifetime)
            }

            while (!lifetime.isTerminated) {
                // The loop sleeps before checking, so the first drop happens one interval after
                // the flags load.
                delay(config.dropUnusedIntervalMs)
                if (partialSupportEnabled.value) {
                    dropUnused()
                }
            }
        }
    }

    override fun getStatus(userId: String, allPresencesFetched: Boolean): Property<Boolean> {
        val currentProperty = props[userId]
        // Repeated calls for the same user return the cached property, so tracking is added only
        // once per entry.
        if (currentProperty != null) {
            return currentProperty
        }
        // A new property starts as offline (false) until an update for that user arrives.
        val tr = TrackableProperty(status = false)
        props[userId] = tr
        userPresenceManager.addUserTracking(userId)
        return tr
    }

    init {
        userPresenceManager.presenceUpdated.forEach(lifetime) {
            it.forEach {
                // update status value in Property
                if (partialSupportEnabled.value) {
                    // In partial mode, only users already requested through getStatus are updated.
                    // Users not in the map are ignored and get no entry.
                    props[it.key]?.value = it.value
                } else {
                    // Outside partial mode, every reported user gets a property created with the
                    // reported status. The value is assigned only when it differs.
                    props.getOrPut(it.key) {
                        TrackableProperty(status = it.value)
                    }.let { p ->
                        if (p.value != it.value) p.value = it.value
                    }
                }
            }
        }

        userPresenceManager.allPresencesFetched.forEach(lifetime) { allPresences ->
            for ((k, _) in allPresences) {
                // The fetched map is treated as the full online set. For example, with props {a,
                // b} and allPresences {b, c}, b and c become true and a becomes false.
                props.getOrPut(k) { TrackableProperty(status = true) }.value = true
            }

            props.forEach {
                if (it.key !in allPresences)
                    it.value.value = false
            }
        }
    }

    private fun dropUnused() {
        // This is the cutoff for recent use. For example, with now at 10000 and
        // recentUsedIntervalMs at 3000, properties not used since 7000 are removed.
        val ts = nowMs - config.recentUsedIntervalMs
        // removeWhere yields the removed entries, and tracking is removed for each of them.
        props.removeWhere { !it.value.isRecentUsed(ts) }.forEach { prop ->
            userPresenceManager.removeUserTracking(prop.key)
        }
    }
}
