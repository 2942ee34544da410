package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An icon as the API names it.
 */
@ApiSerializable
class ApiIcon
