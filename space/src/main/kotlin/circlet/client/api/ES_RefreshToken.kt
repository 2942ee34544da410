package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A refresh token, as the service sends it.
 */
@ApiSerializable
class ES_RefreshToken
