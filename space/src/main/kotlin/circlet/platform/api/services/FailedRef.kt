package circlet.platform.api.services

/**
 * A ref that could not be resolved; reason may be null.
 */
data class FailedRef(val arenaId: String, val id: String, val reason: ArenasFailureReason? = null)
