package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to everything item project data, as the service sends it.
 */
@ApiSerializable
class GoToEverythingItemProjectData
