package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The heads of a repository that one filter finds.
 */
@ApiSerializable
class GitBranchList
