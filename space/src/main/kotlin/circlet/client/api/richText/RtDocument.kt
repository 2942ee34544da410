package circlet.client.api.richText

import circlet.platform.api.serialization.ApiSerializable

/**
 * A rich text document: its nodes and the version of its format.
 */
@ApiSerializable
data class RtDocument(
    val children: List<String>,
    val version: String
)
