package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Go to profile data, as the service sends it.
 */
@ApiSerializable
class GoToProfileData
