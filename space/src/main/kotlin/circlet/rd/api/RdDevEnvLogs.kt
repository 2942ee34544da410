package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The log lines of a dev environment.
 */
@ApiSerializable
data class RdDevEnvLogs(
    val lines: List<String>
)
