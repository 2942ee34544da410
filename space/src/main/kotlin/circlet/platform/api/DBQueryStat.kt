package circlet.platform.api

/**
 * Each entry keeps the query text with the stack trace that ran it.
 */
data class DBQueryStat(val timeSpent: Int, val query: String, val stackTrace: String)
