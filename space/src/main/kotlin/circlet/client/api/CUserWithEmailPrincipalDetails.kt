package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * C user with email principal details, as the service sends it.
 */
@ApiSerializable
class CUserWithEmailPrincipalDetails
