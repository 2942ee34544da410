package canvas.api

/**
 * Represent information about the state of the repository.
 */
data class WarmupVcsState(
    val repoConnectionId: String?,
    val branch: String,
    val revision: String
)
