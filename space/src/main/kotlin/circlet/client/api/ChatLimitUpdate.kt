package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An update of the chats' search history limit.
 */
@ApiSerializable
class ChatLimitUpdate
