package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A mention pattern the chats resolve: a regular expression, matched ignoring case where [ignoreCase].
 */
@ApiSerializable
class ResolvedMentionPattern(
    val pattern: String,
    val ignoreCase: Boolean
)
