package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * More of what the server tells about a repository.
 */
@ApiSerializable
class AdditionalRepositoryInfo
