package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * C built in service principal details, as the service sends it.
 */
@ApiSerializable
class CBuiltInServicePrincipalDetails
