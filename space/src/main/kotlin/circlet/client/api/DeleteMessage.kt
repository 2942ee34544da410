package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Delete message, as the service sends it.
 */
@ApiSerializable
class DeleteMessage
