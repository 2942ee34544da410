package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The number of contacts with custom notification settings in a group.
 */
@ApiSerializable
class ChatCustomNotificationContactCount
