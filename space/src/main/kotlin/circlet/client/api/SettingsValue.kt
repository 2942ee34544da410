package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings a member has set.
 */
@ApiSerializable
class SettingsValue
