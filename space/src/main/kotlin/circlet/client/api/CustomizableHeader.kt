package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An HTTP header of webhooks that a custom header may override.
 */
@ApiSerializable
class CustomizableHeader
