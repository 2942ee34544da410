/*
 * Serializable inline timestamp stored as a Long, with optional style and format.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MCTimestamp(
    val ts: Long,
    val style: MessageStyle?,
    val format: MessageTimestampFormat?,
    val strikethrough: Boolean,
) : MCInlineElementDetails
