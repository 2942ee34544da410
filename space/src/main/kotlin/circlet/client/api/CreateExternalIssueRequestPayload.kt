package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The create external issue request payload that the service sends to an application.
 */
@ApiSerializable
class CreateExternalIssueRequestPayload
