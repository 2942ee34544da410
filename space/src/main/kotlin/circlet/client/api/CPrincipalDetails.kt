package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What kind of principal a [CPrincipal] is: a user, an application, the service itself, ...
 */
@ApiSerializable
interface CPrincipalDetails
