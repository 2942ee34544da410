package circlet.client.api

import circlet.common.permissions.PermissionRoleType
import circlet.platform.api.serialization.ApiSerializable

/**
 * A role of a permission context, as the permission editor returns it: its id, name and whether it is
 * predefined or custom.
 */
@ApiSerializable
class RoleDTO(val roleId: String, val name: String, val type: PermissionRoleType)
