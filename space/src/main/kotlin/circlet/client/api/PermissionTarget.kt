package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a right is checked on, as the permission checker is asked.
 */
@ApiSerializable
abstract class PermissionTarget
