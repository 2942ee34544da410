package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A mention pattern the chats resolve: a regular expression, matched [ignoreCase] or not.
 */
@ApiSerializable
class ResolvedMentionPattern(val pattern: String, val ignoreCase: Boolean)
