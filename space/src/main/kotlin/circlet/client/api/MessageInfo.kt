package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A message's preview: its text, time, author, the summary of its attachments and whether it is written in the third
 * person (an action of its author, shown without the author's name as prefix).
 */
@ApiSerializable
data class MessageInfo(
    val id: String,
    val text: String,
    val time: Long,
    val author: CPrincipal,
    val attachments: String?,
    val inThirdPerson: Boolean? = null
)
