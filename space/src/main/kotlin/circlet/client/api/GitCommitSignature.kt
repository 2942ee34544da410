package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The signature of a commit.
 */
@ApiSerializable
class GitCommitSignature
