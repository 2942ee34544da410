/*
 * Serializable event whose type tag "takenFromHotPool" is passed to RdSidecarEvent, carrying user
 * public keys, owner, repository sync options, optional protected parameters and extra
 * environment.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TakenFromHotPoolEventDTO(
    val userPublicKeys: List<String>,
    val protectedParams: ProtectedParams?,
    val additionalEnv: List<OpenParamEnv>?,
    val owner: RdDevEnvOwner,
    val repositorySyncOptions: List<RepositorySyncOptions>,
) : RdSidecarEvent("takenFromHotPool")
