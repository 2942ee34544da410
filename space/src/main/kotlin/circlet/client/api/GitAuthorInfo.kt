package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The author or committer of a commit.
 */
@ApiSerializable
class GitAuthorInfo
