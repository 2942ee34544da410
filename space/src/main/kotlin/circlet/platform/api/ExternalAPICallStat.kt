package circlet.platform.api

/**
 * One external call made while serving a call: its time and query.
 */
data class ExternalAPICallStat(val timeSpent: Int, val query: String)
