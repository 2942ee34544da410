package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The refresh token payload that the service sends to an application.
 */
@ApiSerializable
class RefreshTokenPayload
