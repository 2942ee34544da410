package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a commit made through the API gave.
 */
@ApiSerializable
class GitCommitResult
