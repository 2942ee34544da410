package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * C product release, as the service sends it.
 */
@ApiSerializable
class CProductRelease
