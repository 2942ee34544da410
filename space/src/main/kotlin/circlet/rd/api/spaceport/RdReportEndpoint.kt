package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where to send the report of a problem with a dev environment.
 */
@ApiSerializable
data class RdReportEndpoint(
    val url: String,
    val token: String
)
