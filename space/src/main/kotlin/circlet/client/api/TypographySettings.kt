package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's typography settings.
 */
@ApiSerializable
class TypographySettings
