package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The init payload that the service sends to an application.
 */
@ApiSerializable
class InitPayload
