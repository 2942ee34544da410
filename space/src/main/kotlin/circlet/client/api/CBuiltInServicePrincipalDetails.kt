package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The details of a principal that is a built-in service, as the service sends them.
 */
@ApiSerializable
class CBuiltInServicePrincipalDetails : CPrincipalDetails
