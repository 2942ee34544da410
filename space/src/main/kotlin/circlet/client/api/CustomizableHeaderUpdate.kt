package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A new value of an HTTP header of webhooks that may be overridden.
 */
@ApiSerializable
class CustomizableHeaderUpdate
