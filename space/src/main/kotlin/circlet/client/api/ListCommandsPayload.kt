package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The list commands payload that the service sends to an application.
 */
@ApiSerializable
class ListCommandsPayload
