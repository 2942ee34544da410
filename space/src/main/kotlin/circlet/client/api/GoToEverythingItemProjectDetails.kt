package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to everything item project details, as the service sends it.
 */
@ApiSerializable
class GoToEverythingItemProjectDetails
