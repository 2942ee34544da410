package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Description diff, as the service sends it.
 */
@ApiSerializable
class DescriptionDiff
