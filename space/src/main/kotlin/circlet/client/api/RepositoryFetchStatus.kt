package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The state of the fetches of a mirrored repository.
 */
@ApiSerializable
class RepositoryFetchStatus
