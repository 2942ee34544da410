package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Event to notify clients that user public keys have been changed
 */
@ApiSerializable
data class PublicKeysUpdatedEventDTO(
    val userPublicKeys: List<String>
) : RdSidecarEvent("publicKeyUpdated")
