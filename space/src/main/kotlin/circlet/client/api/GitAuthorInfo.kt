package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The name and email of a commit's author or committer.
 */
@ApiSerializable
class GitAuthorInfo
