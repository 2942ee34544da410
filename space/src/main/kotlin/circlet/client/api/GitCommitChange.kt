package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A file changed by a commit.
 */
@ApiSerializable
class GitCommitChange
