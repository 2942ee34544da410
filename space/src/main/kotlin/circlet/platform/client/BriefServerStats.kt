package circlet.platform.client

/**
 * The sum of what the calls of a session cost the server.
 */
data class BriefServerStats(
    val callsCount: Int,
    val queriesCount: Int,
    val timeSpent: Int,
    val responseSize: Int,
    val hasSuspicious: Boolean,
    val limitsTokensRemaining: Long?
)
