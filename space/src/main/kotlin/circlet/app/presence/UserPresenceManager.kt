package circlet.app.presence

import runtime.reactive.Signal

/**
 * Tracks the online presence of users on the service: the users asked for through
 * [addUserTracking] are followed until [removeUserTracking].
 */
interface UserPresenceManager {
    /** Fires the changed presences, online or not by user id. */
    val presenceUpdated: Signal<Map<String, Boolean>>

    /** Fires the users online when the full list of presences was fetched. */
    val allPresencesFetched: Signal<Map<String, Boolean>>

    /**
     * The user is given by the same id that keys the maps of both signals.
     */
    fun addUserTracking(user: String)

    fun removeUserTracking(user: String)
}
