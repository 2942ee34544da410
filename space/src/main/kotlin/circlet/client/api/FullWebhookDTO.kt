package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A webhook with its settings.
 */
@ApiSerializable
class FullWebhookDTO
