package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How a remote repository is authenticated.
 */
@ApiSerializable
data class RemoteRepositoryAuth(
    val credentials: circlet.client.api.code.FetchCredentials,
    val username: String?
)
