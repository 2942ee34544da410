package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A role of the permission model.
 */
@ApiSerializable
class DTO_Role
