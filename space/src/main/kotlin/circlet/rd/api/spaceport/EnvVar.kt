package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * An environment variable of a dev container.
 */
@ApiSerializable
data class EnvVar(
    val name: String,
    val value: String
)
