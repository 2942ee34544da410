package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An unread message of the user's chats.
 */
@ApiSerializable
class UnreadMessage
