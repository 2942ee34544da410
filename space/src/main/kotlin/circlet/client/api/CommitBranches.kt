package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The heads that contain a commit.
 */
@ApiSerializable
class CommitBranches
