/*
 * Version-control position of a dev environment; any field may be null.
 */
package canvas.api

data class DevEnvironmentVcsState(
    val repoConnectionId: String?,
    val branch: String?,
    val revision: String?
)
