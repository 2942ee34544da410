package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Application hit details, as the service sends it.
 */
@ApiSerializable
class ApplicationHitDetails
