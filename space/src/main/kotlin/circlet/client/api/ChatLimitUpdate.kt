package circlet.client.api

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * An update of the chats' search history limit: the oldest time searchable, or null when unlimited.
 */
@ApiSerializable
class ChatLimitUpdate(val limit: KotlinXDateTime?)
