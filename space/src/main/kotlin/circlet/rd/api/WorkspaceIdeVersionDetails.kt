package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The IDE version a dev environment runs.
 */
@ApiSerializable
data class WorkspaceIdeVersionDetails(
    val version: String,
    val build: String,
    val quality: String?
)
