package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings a member has set.
 */
@ApiSerializable
class SettingsValue(
    /** The address notifications are sent to, if the member picked one. */
    val notificationEmail: TD_ProfileEmail? = null
)
