package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The menu action payload that the service sends to an application.
 */
@ApiSerializable
class MenuActionPayload
