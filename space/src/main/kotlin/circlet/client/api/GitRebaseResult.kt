package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What rebasing a branch gave.
 */
@ApiSerializable
class GitRebaseResult
