package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's writing assistance settings.
 */
@ApiSerializable
class GrazieIntegrationSettings
