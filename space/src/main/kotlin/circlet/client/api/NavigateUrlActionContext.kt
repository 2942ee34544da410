package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The context of an action that opens a URL.
 */
@ApiSerializable
class NavigateUrlActionContext
