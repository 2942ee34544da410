package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The number of contacts with custom notification settings in a group ([groupId]).
 */
@ApiSerializable
data class ChatCustomNotificationContactCount(val groupId: String, val customNotificationContactCount: Int)
