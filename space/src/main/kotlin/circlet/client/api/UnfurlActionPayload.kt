package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The unfurl action payload that the service sends to an application.
 */
@ApiSerializable
class UnfurlActionPayload
