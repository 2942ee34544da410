package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * AI context, as the service sends it.
 */
@ApiSerializable
class AIContext
