package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The id of an issue in an external tracker, as it is sent.
 */
@ApiSerializable
class ExternalIssueIdIn
