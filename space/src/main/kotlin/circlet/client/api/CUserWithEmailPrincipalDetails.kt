package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a principal that is a user known by email, as the service sends them.
 */
@ApiSerializable
class CUserWithEmailPrincipalDetails : CPrincipalDetails
