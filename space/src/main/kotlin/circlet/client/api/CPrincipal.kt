package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Who did something: a member, an application or the service.
 */
@ApiSerializable
class CPrincipal
