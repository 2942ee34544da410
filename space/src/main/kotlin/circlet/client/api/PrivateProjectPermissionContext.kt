package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Registered with the API's deserializers; the client reads none of its fields.
 */
@ApiSerializable
class PrivateProjectPermissionContext : PermissionContextApi()
