package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The change server URL payload that the service sends to an application.
 */
@ApiSerializable
class ChangeServerUrlPayload
