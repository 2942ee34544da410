package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's global notification settings.
 */
@ApiSerializable
class GlobalNotificationSettings
