package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * External issue id in, as it is sent.
 */
@ApiSerializable
class ExternalIssueIdIn
