package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel preferences, as the service sends it.
 */
@ApiSerializable
class ChannelPreferences
