package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The app publication check payload that the service sends to an application.
 */
@ApiSerializable
class AppPublicationCheckPayload
