/*
 * Serializable owner record: the name is required, the email may be null.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RdDevEnvOwner(
    val name: String,
    val email: String?
)
