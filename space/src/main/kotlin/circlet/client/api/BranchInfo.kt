package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A head of a repository: its short name and its full ref.
 */
@ApiSerializable
data class BranchInfo(val head: String, val ref: String)
