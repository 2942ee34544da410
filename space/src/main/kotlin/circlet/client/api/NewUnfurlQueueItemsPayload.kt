package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The new unfurl queue items payload that the service sends to an application.
 */
@ApiSerializable
class NewUnfurlQueueItemsPayload
