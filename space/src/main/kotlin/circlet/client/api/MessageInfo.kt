package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A message's preview: its text, time, author and the summary of its attachments.
 */
@ApiSerializable
data class MessageInfo(
    val id: String,
    val text: String,
    val time: Long,
    val author: CPrincipal,
    val attachments: String?
)
