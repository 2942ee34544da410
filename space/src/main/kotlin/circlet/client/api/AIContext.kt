package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The context given to the AI assistant, as the service sends it.
 */
@ApiSerializable
class AIContext
