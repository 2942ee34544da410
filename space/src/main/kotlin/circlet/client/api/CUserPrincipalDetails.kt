package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * C user principal details, as the service sends it.
 */
@ApiSerializable
class CUserPrincipalDetails
