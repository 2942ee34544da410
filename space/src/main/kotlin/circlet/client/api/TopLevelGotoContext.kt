package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The context of the top-level go-to.
 */
@ApiSerializable
class TopLevelGotoContext
