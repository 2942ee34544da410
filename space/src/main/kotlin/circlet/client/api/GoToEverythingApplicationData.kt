package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to everything application data, as the service sends it.
 */
@ApiSerializable
class GoToEverythingApplicationData
