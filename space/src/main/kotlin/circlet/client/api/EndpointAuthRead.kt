package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How an application authenticates with the endpoint it is called at, as the service tells it.
 */
@ApiSerializable
sealed class EndpointAuthRead {
    /**
     * Basic authentication with the user name given.
     */
    @ApiSerializable
    data class Basic(val username: String) : EndpointAuthRead()
}
