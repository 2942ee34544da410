package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The rights of profiles in permission contexts, as the permission checker returns them.
 */
@ApiSerializable
class ContextProfileRights
