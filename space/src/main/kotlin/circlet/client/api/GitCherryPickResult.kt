package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What cherry-picking a commit gave.
 */
@ApiSerializable
class GitCherryPickResult
