package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A link waiting for an application to unfurl it.
 */
@ApiSerializable
class ApplicationUnfurlQueueItem
