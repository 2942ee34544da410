package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A repository found by a part of its name.
 */
@ApiSerializable
class RepositoryDetails
