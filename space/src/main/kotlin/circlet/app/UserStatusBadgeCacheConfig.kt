package circlet.app

/**
 * The timings and limits of the status badge cache.
 */
class UserStatusBadgeCacheConfig(
    /** The least time between two reloads of all statuses. */
    val reloadAllIntervalMs: Long = 5_000,
    /** How long the members newly asked for are gathered before their statuses are loaded. */
    val newStatusesBatchIntervalMs: Long = 300,
    /** From this many followed members the service is asked for all members' statuses. */
    val followedUsersLimit: Int = 1_000,
    /** A status used within this time is kept. */
    val recentUsedIntervalMs: Long = 600_000,
    /** The least time between two changes of the followed members. */
    val modifySubscriptionIntervalMs: Long = 1_000,
    /** Told the name of each call to the service, for tests. */
    val testOnlyListener: ((String) -> Unit)? = null
)
