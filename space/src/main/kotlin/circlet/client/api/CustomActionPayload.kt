package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The custom action payload that the service sends to an application.
 */
@ApiSerializable
class CustomActionPayload
