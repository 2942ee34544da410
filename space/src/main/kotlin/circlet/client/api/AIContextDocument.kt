package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * AI context document, as the service sends it.
 */
@ApiSerializable
class AIContextDocument
