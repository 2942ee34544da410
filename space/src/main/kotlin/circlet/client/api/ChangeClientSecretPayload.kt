package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The change client secret payload that the service sends to an application.
 */
@ApiSerializable
class ChangeClientSecretPayload
