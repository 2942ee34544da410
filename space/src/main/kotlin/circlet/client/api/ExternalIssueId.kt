package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * External issue id, as the service sends it.
 */
@ApiSerializable
class ExternalIssueId
