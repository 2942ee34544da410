package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How to reach a dev environment over SSH.
 */
@ApiSerializable
data class RdSshConnection(
    val host: String,
    val port: Int,
    val user: String
)
