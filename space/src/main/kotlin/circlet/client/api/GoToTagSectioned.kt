package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A section of the tags that go-to-everything offers.
 */
@ApiSerializable
class GoToTagSectioned
