package circlet.app.presence

import runtime.reactive.Property

/**
 * The online state of users, one property per user.
 */
interface UserPresenceProvider {
    /**
     * One property per user. Whether all presences were fetched is passed in by the caller rather
     * than tracked here.
     */
    fun getStatus(userId: String, allPresencesFetched: Boolean): Property<Boolean>
}
