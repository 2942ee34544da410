package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A filter of the heads of a repository.
 */
@ApiSerializable
class GitBranchFilter
