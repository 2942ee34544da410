package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Get messages response, as the service sends it.
 */
@ApiSerializable
class GetMessagesResponse
