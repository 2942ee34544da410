package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A mention pattern the chats resolve.
 */
@ApiSerializable
class ResolvedMentionPattern
