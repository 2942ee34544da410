package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A file to write or delete in a new commit.
 */
@ApiSerializable
class GitCommitFileRequest
