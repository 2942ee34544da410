package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The application-level authentication that a custom ping of a webhook uses.
 */
@ApiSerializable
class EndpointAppLevelAuthForPing
