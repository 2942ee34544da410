package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An environment variable to open a dev environment with.
 */
@ApiSerializable
data class OpenParamEnv(
    val name: String,
    val value: String
)
