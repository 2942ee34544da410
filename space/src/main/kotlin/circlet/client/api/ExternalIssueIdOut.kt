package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * External issue id out, as the service sends it.
 */
@ApiSerializable
class ExternalIssueIdOut
