/*
 * Serializable snapshot of a dev container's VCS, volume and repository details, each possibly
 * null.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DevContainerState(@Deprecated("Use `repositories` property") val vcsDetails: VcsDetails?, val volumeSpaceData: VolumeSpaceData?, val repositories: List<RepositoryDetails>?)
