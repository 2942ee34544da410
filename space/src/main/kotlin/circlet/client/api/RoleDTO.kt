package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A role of a permission context, as the permission editor returns it.
 */
@ApiSerializable
class RoleDTO(val roleId: String)
