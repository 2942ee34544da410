package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The new external issue event payload that the service sends to an application.
 */
@ApiSerializable
class NewExternalIssueEventPayload
