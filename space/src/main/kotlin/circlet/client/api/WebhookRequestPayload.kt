package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The webhook request payload that the service sends to an application.
 */
@ApiSerializable
class WebhookRequestPayload
