package circlet.rd.api.spaceport

import circlet.platform.api.serialization.ApiSerializable

/**
 * A repository connection to test.
 */
@ApiSerializable
data class RdTestRepoConnection(
    val url: String
)
