package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What an administrator can do with a repository.
 */
@ApiSerializable
class RepoAdminFeatures
