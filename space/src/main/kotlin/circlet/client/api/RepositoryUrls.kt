package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The clone addresses of a repository.
 */
@ApiSerializable
class RepositoryUrls(val sshUrl: String? = null)
