package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The global rights of the signed-in user, as the permission checker's flux pushes them.
 */
@ApiSerializable
class GlobalRights(val rights: List<String>)
