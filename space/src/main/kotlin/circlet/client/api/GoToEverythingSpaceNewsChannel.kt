package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to everything space news channel, as the service sends it.
 */
@ApiSerializable
class GoToEverythingSpaceNewsChannel
