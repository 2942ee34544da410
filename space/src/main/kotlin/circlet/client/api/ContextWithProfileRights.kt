package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Context with profile rights, as the service sends it.
 */
@ApiSerializable
class ContextWithProfileRights
