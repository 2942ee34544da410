package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The garbage collection statistics of a repository.
 */
@ApiSerializable
class PR_RepositoryGcStats
