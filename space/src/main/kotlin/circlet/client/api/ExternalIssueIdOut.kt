package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The id of an issue in an external tracker, as the service returns it.
 */
@ApiSerializable
class ExternalIssueIdOut
