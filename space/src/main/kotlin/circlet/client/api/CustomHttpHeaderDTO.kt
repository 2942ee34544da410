package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A custom HTTP header that a webhook sends.
 */
@ApiSerializable
class CustomHttpHeaderDTO
